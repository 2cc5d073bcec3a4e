package com.fenvinor.school.moduel.basic;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.activity.FreeCourseZoneActivity;
import com.fenvinor.school.moduel.honor.dialog.CertificationDialog;
import com.fenvinor.school.moduel.honor.dialog.MedalBonusDialog;
import com.fenvinor.school.moduel.honor.dialog.MedalDialog;
import com.fenvinor.school.moduel.honor.dialog.TalentMedalDialog;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopUtilTest {
    private final StandInServer server = StandInServer.shared().reset();
    /**
     * Assigned by every test; close() dereferences it, so a new test that never starts the app
     * would fail in the after-hook.
     */
    private ActivityController<MainActivity> app;

    /** As in a new process: the home pop-up has had no visibility checks yet; a later run (the guide was seen). */
    @Before
    public void newProcess() throws Exception {
        // checkTimes lives on a singleton that survives from test to test in one JVM; zeroing it
        // stands in for a process start.
        Field checks = PopUtil.class.getDeclaredField("checkTimes");
        checks.setAccessible(true);
        checks.set(PopUtil.INSTANCE, 0);
        // False marks the guide as already seen, so startup goes straight to home.
        SpUtils.putBoolean("showGuid", false);
    }

    @After
    public void close() {
        // Destroying the activity unregisters it, so the next test's activity is the only one
        // still receiving events.
        app.pause().stop().destroy();
    }

    /** The stand-in's home ad pops up once the home content shows; tapping it follows its link (code 8). */
    @Test
    public void homeAdOpensItsTarget() {
        app = startApp();
        // Each try moves the main looper's clock a second forward so the ad's delayed show can
        // run; waitFor gives up after 100 tries.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return app.get().getSupportFragmentManager().findFragmentByTag("PopWindow") != null;
        });
        DialogFragment ad = (DialogFragment) app.get().getSupportFragmentManager().findFragmentByTag("PopWindow");
        ad.getView().findViewById(R.id.cv_ad).performClick();
        assertEquals(FreeCourseZoneActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Medal, certificate and talent-medal awards queued for the user pop up on the Mine tab. */
    @Test
    public void awardsPopUpOnTheMineTab() {
        logIn(server);
        // Three records for position "2" of types 2, 3 and 4; each "data" is a JSON string nested
        // inside the record's JSON.
        server.setRecords("popwin_getall",
                "{\"position\":\"2\",\"type\":\"2\",\"data\":\"{\\\"id\\\":\\\"9001\\\"}\"}",
                "{\"position\":\"2\",\"type\":\"3\",\"data\":\"{\\\"course_name\\\":\\\"财务入门\\\",\\\"create_time\\\":\\\"2024-01-01\\\"}\"}",
                "{\"position\":\"2\",\"type\":\"4\",\"data\":\"{\\\"level_name\\\":\\\"学霸\\\",\\\"rights_list\\\":[{\\\"small_background_image\\\":\\\"\\\"}]}\"}");
        app = startApp();
        // tab4 is the Mine tab, where the position-2 awards are fetched and shown.
        app.get().findViewById(R.id.tab4).performClick();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Waits both for the four dialog classes checked below and for the medal name, which
            // is filled in after its dialog is already shown.
            return ShadowDialog.getShownDialogs().size() >= 4
                    && !"".contentEquals(((TextView) dialog(MedalDialog.class).findViewById(R.id.medal_name)).getText());
        });
        assertEquals("学习 I 勋章", ((TextView) dialog(MedalDialog.class).findViewById(R.id.medal_name)).getText().toString());
        assertEquals("已完成《财务入门》课程的学习",
                ((TextView) dialog(CertificationDialog.class).findViewById(R.id.study_content)).getText().toString());
        // Called only for its check: it throws if no MedalBonusDialog was ever shown.
        dialog(MedalBonusDialog.class);
        assertEquals("学霸奖章", ((TextView) dialog(TalentMedalDialog.class).findViewById(R.id.madelNameTv)).getText().toString());
    }

    /**
     * Searches every dialog shown so far and takes the first of the class; when none matches, it
     * throws AssertionError and fails the test.
     */
    private static Dialog dialog(Class<? extends Dialog> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.stream().filter(type::isInstance).findFirst().orElseThrow(AssertionError::new);
    }
}
