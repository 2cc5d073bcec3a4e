/*
 * Checks the Mine tab's header and its rows. openMineTab starts the app, switches to the tab and
 * keeps the MineFragment's root view in mine, so lookups skip same-id views of other tabs. opens
 * then taps one view and reads the intent that tap started from the main activity. Tests run
 * logged in after logIn, or logged out without it, and one swaps the default locale for the length
 * of the test. The controller in app is created by openMineTab and torn down after each test.
 */
package com.fenvinor.school.moduel.mine.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.alumnus.activity.CommunityMessageActivity;
import com.fenvinor.school.moduel.alumnus.activity.CommunityUserActivity;
import com.fenvinor.school.moduel.alumnus.activity.PosterActivity;
import com.fenvinor.school.moduel.home.activity.CrowdLabelActivity;
import com.fenvinor.school.moduel.honor.activity.MyAchievementActivity;
import com.fenvinor.school.moduel.honor.activity.RoadActivity;
import com.fenvinor.school.moduel.invite.activity.IncomeActivity;
import com.fenvinor.school.moduel.mine.activity.AboutMeActivity;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.activity.FeedbackActivity;
import com.fenvinor.school.moduel.mine.activity.GiveRecordActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.activity.MyCollectionActivity;
import com.fenvinor.school.moduel.mine.activity.MyCourseActivity;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.activity.PayRecordActivity;
import com.fenvinor.school.moduel.mine.activity.SettingActivity;
import com.fenvinor.school.moduel.offline.activity.OffLineActivity;
import com.fenvinor.school.moduel.task.activity.DailyTaskActivity;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Reset per test instance, so records that one test adds do not reach the next.
     */
    private final StandInServer server = StandInServer.shared().reset();

    private ActivityController<MainActivity> app;
    private MainActivity main;
    /**
     * Null until openMineTab finds a MineFragment.
     */
    private View mine;

    @After
    public void close() {
        // app is set only by openMineTab, which every test here calls.
        app.pause().stop().destroy();
    }

    /** Starts the app from the launcher and opens the Mine tab (other tabs hold views of the same ids). */
    private void openMineTab() {
        app = startApp();
        main = app.get();
        main.findViewById(R.id.tab4).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last MineFragment's view and leaves mine as it was for any other fragment.
            mine = f instanceof MineFragment ? f.getView() : mine;
        }
    }

    /** Taps the view and checks that the screen it starts is the given one and is in the manifest. */
    private void opens(int id, Class<?> screen) {
        mine.findViewById(id).performClick();
        // Intents are taken one at a time in start order, so every tap must be checked before the
        // next one is made.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // resolveActivity returns null for a screen missing from the manifest; the class name is
        // the failure message.
        assertNotNull(screen.getName(), main.getPackageManager().resolveActivity(started, 0));
    }

    /** The header shows the user from the server (WeChat binding through the stand-in fails), and each row opens its screen. */
    @Test
    public void headerShowsUserAndRowsOpenTheirScreens() {
        // logIn is called before the app starts, so the tab opens already logged in.
        logIn(server);
        openMineTab();
        TextView point = mine.findViewById(R.id.tv_point);
        // The points text reaching "0" shows the server's user answer has been applied before the
        // header is read.
        waitFor(() -> "0".contentEquals(point.getText()));
        assertEquals("示例学员", ((TextView) mine.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.phoneFlagIv).getVisibility());
        assertEquals("绑定微信", ((TextView) mine.findViewById(R.id.btn_bind)).getText().toString());
        mine.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The head picture and the account row both start the settings screen.
        opens(R.id.sriv_head, SettingActivity.class);
        opens(R.id.accountSetMil, SettingActivity.class);
        opens(R.id.aboutMeMil, AboutMeActivity.class);
        opens(R.id.feekbackMil, FeedbackActivity.class);
        opens(R.id.people_label_tv, CrowdLabelActivity.class);
        opens(R.id.vipLly, VipCenterActivity.class);
        opens(R.id.myCacheMil, OffLineActivity.class);
        opens(R.id.mil_fragment_mine_trade_coupon, CardCouponsActivity.class);
        opens(R.id.mil_fragment_mine_trade_order, PayRecordActivity.class);
        opens(R.id.mil_fragment_mine_trade_my_group_purchase, MyGroupPurchaseActivity.class);
        opens(R.id.myGiftMil, GiveRecordActivity.class);
        opens(R.id.myCollectionMil, MyCollectionActivity.class);
        opens(R.id.myCourseMil, MyCourseActivity.class);
        opens(R.id.mil_fragment_mine_growing_advanced, RoadActivity.class);
        opens(R.id.mil_fragment_mine_growing_achievement, MyAchievementActivity.class);
        opens(R.id.mil_fragment_mine_growing_task, DailyTaskActivity.class);
        opens(R.id.userProjectPll, IncomeActivity.class);
        opens(R.id.posterMil, PosterActivity.class);
        opens(R.id.followMeMil, CommunityUserActivity.class);
        opens(R.id.MessageMil, CommunityMessageActivity.class);
    }

    /** On a device whose locale writes a decimal comma, the header still shows the study hours. */
    @Test
    public void studyHoursShowInACommaLocale() {
        Locale before = Locale.getDefault();
        // German formats decimals with a comma, so text built with the default locale would read
        // "0,0".
        Locale.setDefault(Locale.GERMANY);
        try {
            logIn(server);
            openMineTab();
            TextView hours = mine.findViewById(R.id.tv_study_time);
            // The expected text uses a dot, so the hours must be formatted independently of the
            // default locale.
            waitFor(() -> "0.0小时".contentEquals(hours.getText()));
        } finally {
            // Restored in finally so that a failing wait does not leave the German locale for
            // later tests in the same process.
            Locale.setDefault(before);
        }
    }

    /** Logged out, the header reads "未登录"; rows ask for login first, except About. */
    @Test
    public void loggedOutRowsAskForLoginExceptAbout() {
        openMineTab();
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.userNameTv)).getText().toString());
        // Without logIn, rows that need a user start the login screen in place of their own.
        opens(R.id.feekbackMil, LoginActivity.class);
        opens(R.id.accountSetMil, LoginActivity.class);
        opens(R.id.aboutMeMil, AboutMeActivity.class);
    }
}
