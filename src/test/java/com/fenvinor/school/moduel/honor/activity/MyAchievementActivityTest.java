/*
 * Drives the achievement screens with Robolectric against StandInServer. Each test logs in,
 * reaches MyAchievementActivity, taps a medal or a certificate, reads the dialog that opens, then
 * follows its share button to a share fragment found by tag. JUnit makes a new test instance for
 * every test method, so the server field is reset before each test. Server answers arrive
 * asynchronously, so every step waits on a visible effect before reading views.
 */
package com.fenvinor.school.moduel.honor.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAchievementActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /**
     * The Mine achievement row lists my medals; an unearned medal's detail offers no share, an earned medal's
     * detail leads to its share card.
     */
    @Test
    public void earnedMedalOpensItsDetailAndShareCard() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.mil_fragment_mine_growing_achievement).performClick();
        // The click only records the intent to start the screen; building the activity from
        // getNextStartedActivity hands it the same extras the app passed.
        MyAchievementActivity achievement = Robolectric.buildActivity(MyAchievementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout groups = achievement.findViewById(R.id.contentLly);
        // The group layout fills only after the server answers, so the test waits for exactly one
        // medal group before reading its title.
        waitFor(() -> groups.getChildCount() == 1);
        assertEquals("学习勋章", ((TextView) groups.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());

        LinearLayout medals = groups.getChildAt(0).findViewById(R.id.imgLly);
        // The third medal is one not yet earned, so its dialog must hide the share button; the
        // name loads after the dialog opens, hence the wait for non-empty text.
        medals.getChildAt(2).performClick();
        Dialog unearned = ShadowDialog.getLatestDialog();
        TextView unearnedName = unearned.findViewById(R.id.medal_name);
        waitFor(() -> unearnedName.getText().length() > 0);
        assertEquals("学习 II 勋章", unearnedName.getText().toString());
        assertEquals(View.GONE, unearned.findViewById(R.id.share_btn).getVisibility());
        // The unearned dialog is closed before the next click, so only the earned medal's detail
        // dialog is open when it is read.
        unearned.dismiss();

        medals.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        TextView name = detail.findViewById(R.id.medal_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("学习 I 勋章", name.getText().toString());
        detail.findViewById(R.id.share_btn).performClick();
        // The share card is a fragment added by tag, so its view can only be read once the
        // fragment manager has added it.
        waitFor(() -> achievement.getSupportFragmentManager().findFragmentByTag("ShareMedalFragment") != null);
        View card = achievement.getSupportFragmentManager().findFragmentByTag("ShareMedalFragment").getView();
        assertEquals("我在网校获得了学习勋章", ((TextView) card.findViewById(R.id.medal_sharedes)).getText().toString());
    }

    /** A certificate from the certificates tab shows which course I finished and leads to its share card. */
    @Test
    public void certificateLeadsToItsShareCard() {
        logIn(server);
        // setupActivity starts the screen without an intent, which works here because no extras
        // are needed to show the certificates tab.
        MyAchievementActivity achievement = Robolectric.setupActivity(MyAchievementActivity.class);
        achievement.findViewById(R.id.study_cetification).performClick();
        // EasyRecyclerView wraps a RecyclerView, and rows appear only after the certificate list
        // loads, so the test waits for the single row.
        RecyclerView list = ((EasyRecyclerView) achievement.findViewById(R.id.certificaErv)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.rootRly).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("已完成《财务入门》课程的学习", ((TextView) detail.findViewById(R.id.study_content)).getText().toString());
        detail.findViewById(R.id.gotolist_btn).performClick();
        waitFor(() -> achievement.getSupportFragmentManager().findFragmentByTag("ShareCertificationFragment") != null);
        View card = achievement.getSupportFragmentManager().findFragmentByTag("ShareCertificationFragment").getView();
        assertEquals("示例学员同学", ((TextView) card.findViewById(R.id.classmate_name)).getText().toString());
    }
}

