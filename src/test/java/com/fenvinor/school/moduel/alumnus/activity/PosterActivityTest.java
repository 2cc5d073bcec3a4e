/*
 * Opens the personal poster from the Mine tab, waits for its figures to load, then presses the
 * share menu's WeChat entry and checks that no mission-complete request follows. find walks a view
 * tree depth-first for the first TextView whose text equals a given string, since the menu entry
 * has no id to look up. app is set inside the test and destroyed in tearDown.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void tearDown() {
        app.destroy();
    }

    /**
     * Pre-order search: a TextView is tested before its children, and the first match wins. A view
     * that is not a ViewGroup ends the loop at once; null comes back when nothing matches.
     * contentEquals compares the text as a CharSequence, so styled text still matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The Mine tab's poster row shows the personal poster with its share menu; sharing to WeChat,
     * which is not installed here, fails (the poster is drawn for it) and so completes no mission.
     */
    @Test
    public void posterLoadsAndAFailedShareCompletesNoMission() {
        logIn(server);
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.posterMil).performClick();
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The study-time label reads "1H0m" only once the poster data has arrived, so this wait
        // gates the checks below.
        waitFor(() -> "1H0m".equals(text(poster.getWindow().getDecorView(), R.id.studyHourTimeTv)));
        assertEquals("成长值20，积分10", text(poster.getWindow().getDecorView(), R.id.posterDesTv));
        // The share menu is the most recent dialog. If no entry reads "微信好友", find returns null
        // and the click throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友").performClick();
        // Runs the tasks the share attempt posted to the main looper before checking that no
        // mission request was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests("mission_complete").isEmpty());
    }
}
