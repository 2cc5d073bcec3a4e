/*
 * Follows the home tab's hot-courses and weekly-new sections through their check-all links as a
 * logged-in user. The hot list is checked for its tabs and rows, and tapping one row must start
 * the course screen with that course's id; home stays alive until the weekly screen's intent is
 * taken, then is destroyed.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseListsTest {
    private final StandInServer server = StandInServer.shared().reset();

    /**
     * The home hot and weekly sections open the hot courses / hot topics tabs and the week's new courses; a hot
     * course row opens its course.
     */
    @Test
    public void hotAndWeeklyListsFromTheHomeTab() {
        logIn(server);
        ActivityController<MainActivity> main = launchHome("热门课程", "每周上新");
        View home = main.get().getWindow().getDecorView();
        tap(home, "热门课程", R.id.tv_check_all);
        BestAndHotCourseActivity hot = Robolectric.buildActivity(BestAndHotCourseActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(hot.getWindow().getDecorView()).contains("税务速听"));
        // The text is read once and reused as the assertion message on failure.
        String shown = shown(hot.getWindow().getDecorView());
        assertTrue(shown, shown.contains("精品课程") && shown.contains("热门专题") && shown.contains("财务入门"));
        tap(hot.getWindow().getDecorView(), "税务速听", 0);
        Intent course = shadowOf(hot).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), course.getComponent().getClassName());
        // The row opens the course by its courseId extra.
        assertEquals("2002", course.getStringExtra("courseId"));

        // The home activity is still alive, so its weekly section can be tapped after the hot
        // screen was built.
        tap(home, "每周上新", R.id.tv_check_all);
        UpdateCourseWeeklyActivity weekly = Robolectric.buildActivity(UpdateCourseWeeklyActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Home is destroyed only after its second started intent has been taken.
        main.destroy();
        waitFor(() -> shown(weekly.getWindow().getDecorView()).contains("新税法解读"));
    }
}
