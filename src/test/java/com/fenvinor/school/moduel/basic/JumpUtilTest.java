/*
 * Checks how JumpUtil.INSTANCE.jump maps link codes to screens. The jump helper calls it and
 * returns the class name of the activity started, or null when nothing was started. Screen and
 * login-gated codes run from a bare Activity with no user logged in. Home items and tab codes run
 * on the real home screen, where the ViewPager's current item is read after idling the main
 * looper.
 */
package com.fenvinor.school.moduel.basic;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.activity.FreeCourseListActivity;
import com.fenvinor.school.moduel.home.activity.AllCourseCategoriesActivity;
import com.fenvinor.school.moduel.home.activity.BestAndHotCourseActivity;
import com.fenvinor.school.moduel.home.activity.CourseTopicDetailActivity;
import com.fenvinor.school.moduel.home.activity.FreeCourseZoneActivity;
import com.fenvinor.school.moduel.home.activity.NewCourseTypeActivity;
import com.fenvinor.school.moduel.home.activity.VipZoneActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JumpUtilTest {
    /**
     * Reset on construction, so the request count read in accountCodesAskForLoginFirst starts from
     * the server's reset state.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /**
     * getNextStartedActivity takes the intent off the queue, so in a loop each call sees only the
     * latest jump's start.
     */
    private static String jump(Activity from, String code, String targetId, String url) {
        JumpUtil.INSTANCE.jump(from, code, targetId, url);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A home item's link code opens its screen with its target id. */
    @Test
    public void homeItemOpensTheScreenOfItsLinkCode() {
        // The home screen is launched with this item title, and tap clicks the first view showing
        // it, whose link code decides the screen.
        ActivityController<MainActivity> main = launchHome("税务专题");
        tap(main.get().getWindow().getDecorView(), "税务专题", 0);
        Intent topic = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CourseTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("9001", topic.getStringExtra("package_id"));
        main.destroy();
    }

    /** The screen codes of the link-code table; code 5 passes its url and target id to the web page. */
    @Test
    public void screenCodesOpenTheirScreens() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Each row pairs a code with the screen it must open; the target id and url are empty,
        // since these screens don't need them.
        Object[][] table = {{"8", FreeCourseZoneActivity.class}, {"13", FreeCourseListActivity.class},
                {"25", NewCourseTypeActivity.class}, {"31", VipZoneActivity.class},
                {"32", AllCourseCategoriesActivity.class}, {"33", BestAndHotCourseActivity.class}};
        for (Object[] row : table) {
            // The code is the assertion message, so a failure names the code that went wrong.
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), jump(from, (String) row[0], "", ""));
        }
        JumpUtil.INSTANCE.jump(from, "5", "1002", "http://127.0.0.1/page");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(MaH5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));
        assertEquals("1002", web.getStringExtra("targetId"));
        // Code 15 starts no activity from a bare Activity, so jump returns null.
        assertEquals(null, jump(from, "15", "", ""));
    }

    /** Course, trial-course, invite and income codes ask a logged-out user to log in first. */
    @Test
    public void accountCodesAskForLoginFirst() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // No login happened, so each of these codes, given target id 3001, must open LoginActivity
        // instead of its screen.
        for (String code : new String[]{"1", "18", "7", "9", "4"}) {
            assertEquals(code, LoginActivity.class.getName(), jump(from, code, "3001", ""));
        }
        // None of them may send the home_bannergetcourse request while logged out.
        assertEquals(0, server.requests("home_bannergetcourse").size());
    }

    /** Tab codes switch MainActivity's tabs. */
    @Test
    public void tabCodesSwitchTheTabs() {
        ActivityController<MainActivity> main = launchHome();
        ViewPager pager = main.get().findViewById(R.id.dataViewPage);
        // Each row is a code and the pager index it must select, e.g. "2" gives index 3. The last
        // row, "3", returns to index 0, so every switch is checked against a changed starting tab.
        String[][] table = {{"2", "3"}, {"10", "1"}, {"11", "2"}, {"30", "2"}, {"3", "0"}};
        for (String[] row : table) {
            JumpUtil.INSTANCE.jump(main.get(), row[0], "", "");
            // The tab change is applied through the main looper, so it must be idled before the
            // pager is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(row[0], Integer.parseInt(row[1]), pager.getCurrentItem());
        }
        main.destroy();
    }
}
