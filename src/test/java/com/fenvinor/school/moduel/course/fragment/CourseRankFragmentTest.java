/*
 * Opens the course ranking through the app's link-code router on the home screen, then checks that
 * tapping a ranked course while logged out sends the user to the login screen.
 */
package com.fenvinor.school.moduel.course.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseRankFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Link code 14 shows the course ranking; a ranked course asks a logged-out user to log in. */
    @Test
    public void linkCode14ShowsTheRanking() {
        ActivityController<MainActivity> main = launchHome();
        JumpUtil.INSTANCE.jump(main.get(), "14", "", "");
        View screen = main.get().getWindow().getDecorView();
        waitFor(() -> shown(screen).contains("课程榜单") && shown(screen).contains("新税法解读"));
        // The fragment is found by its tag, and findViewById returns the first view with the
        // rootLly id inside it, so the click lands on that first row.
        main.get().getSupportFragmentManager().findFragmentByTag("CourseRankFragment").getView()
                .findViewById(R.id.rootLly).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Destroying the home activity ends it here rather than leaving it alive past this test.
        main.destroy();
    }
}
