package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.RunTime;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.fragment.MineFragment;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.DeviceUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** Starts the app from the launcher and opens the Mine tab; returns its view (other tabs hold views of the same ids). */
    private View startOnMine() {
        app = startApp();
        app.get().findViewById(R.id.tab4).performClick();
        // Returning only after the tab's version request is answered keeps record swaps that a
        // test makes later from reaching that first check.
        waitFor(() -> !server.requests("version_get").isEmpty() && answered("version_get"));
        for (Fragment f : app.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        // Reached only if no attached fragment is a MineFragment.
        throw new AssertionError("no Mine tab");
    }

    /** Taps the Mine tab's row and opens the screen it starts. */
    private <T extends Activity> T open(View mine, int row, Class<T> screen) {
        mine.findViewById(row).performClick();
        // Uses the next intent recorded on the main activity, so each call must directly follow
        // the tap that started the screen.
        return Robolectric.buildActivity(screen, shadowOf(app.get()).getNextStartedActivity()).setup().get();
    }

    /** Settings show the version with a red dot for a newer one, clear the cache and log out. */
    @Test
    public void versionRowClearCacheAndLogout() {
        logIn(server);
        View mine = startOnMine();
        // Once 20801 is stored, the record is replaced by 20900, a higher code. The settings
        // screen's own check then finds a newer version and shows the red dot, while the row still
        // shows the installed version.
        waitFor(() -> RunTime.getInstance().getInt(RunTime.VERSION_CODE) == 20801);
        server.setRecords("version_get", "{\"version_code\": 20900, \"versionCode\": 20900, \"versionName\": \"2.9.0\", \"fforce\": 0, \"versionIntroduction\": \"新版上线\"}");
        SettingActivity settings = open(mine, R.id.accountSetMil, SettingActivity.class);
        waitFor(() -> settings.findViewById(R.id.v_red_dot).getVisibility() == View.VISIBLE);
        assertEquals("2.8.1", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        settings.findViewById(R.id.tv_version).performClick();
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("MmUpdateDialog"));

        settings.findViewById(R.id.tv_clear_cache).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已清除缓存"));
        settings.findViewById(R.id.tv_logout).performClick();
        assertFalse(AccountManager.getInstance().isLogin());
        // Logout also stops push for the device, not only the stored account.
        assertTrue(JPushInterface.isPushStopped(settings));
        assertTrue(settings.isFinishing());
    }

    /** A tap on the version row before the check has an answer shows the update dialog once the answer comes. */
    @Test
    public void versionTapWaitsForTheCheck() {
        logIn(server);
        View mine = startOnMine();
        // With no records the check has nothing to offer. The wait below counts two requests: the
        // Mine tab's and the settings screen's.
        server.setRecords("version_get");
        SettingActivity settings = open(mine, R.id.accountSetMil, SettingActivity.class);
        waitFor(() -> server.requests("version_get").size() == 2 && answered("version_get"));
        settings.findViewById(R.id.tv_version).performClick();
        server.setRecords("version_get", "{\"version_code\": 20900, \"versionName\": \"2.9.0\", \"fforce\": 0, \"versionIntroduction\": \"新版上线\"}");
        // The tap came while no newer version was known; checking again with a newer record must
        // still bring up the dialog for that earlier tap.
        settings.checkVersion();
        waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("MmUpdateDialog") != null);
    }

    /** A tap on the version row after a failed check waits no longer than the screen lives. */
    @Test
    public void versionTapStopsWaitingWhenClosed() {
        logIn(server);
        View mine = startOnMine();
        server.setRecords("version_get");
        mine.findViewById(R.id.accountSetMil).performClick();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup();
        waitFor(() -> server.requests("version_get").size() == 2 && answered("version_get"));
        settings.get().findViewById(R.id.tv_version).performClick();
        settings.pause().stop().destroy();
        // Closing the screen must end the wait started by the tap. The test passes once no live
        // thread has a frame in the screen's handleUpdate lambda.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("SettingActivity.lambda$handleUpdate")));
    }

    /** The hidden switch (ten quick taps on the title) asks the server, which refuses: nothing switches. */
    @Test
    public void environmentSwitchIsRefused() {
        logIn(server);
        SettingActivity settings = open(startOnMine(), R.id.accountSetMil, SettingActivity.class);
        View title = settings.findViewById(R.id.title);
        // Eleven taps, one past the ten the switch needs; afterwards the title's click listener is
        // gone.
        for (int i = 0; i < 11; i++) {
            title.performClick();
        }
        waitFor(() -> !server.requests("index.php").isEmpty() && answered("index.php"));
        // The switch request carries the logged-in user's id, 1001.
        assertEquals("1001", server.requests("index.php").get(0).get("user_id").getAsString());
        assertNull(shadowOf(title).getOnClickListener());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(MaUrlConstant.isDev());
    }

    /** About opens without login and shows the about image at the size the server gives (750 x 1500). */
    @Test
    public void aboutShowsImageAtItsSize() {
        AboutMeActivity about = open(startOnMine(), R.id.aboutMeMil, AboutMeActivity.class);
        View image = about.findViewById(R.id.aboutIv);
        // The server's image is 750 by 1500, a ratio of 2, so the height fitted to a window width
        // w is 2 × w.
        waitFor(() -> image.getLayoutParams().height == 2 * DeviceUtil.getWindowWidth(about));
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.titleTv)).getText().toString());
    }
}
