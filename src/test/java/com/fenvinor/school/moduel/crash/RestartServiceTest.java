package com.fenvinor.school.moduel.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestartServiceTest {
    private final StandInServer server = StandInServer.shared().reset();
    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** Restarts the app the way RestartService does when started with the intent, and returns the new MainActivity. */
    private MainActivity restartedBy(Intent service) {
        assertEquals(RestartService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RestartService.class, service).create().startCommand(0, 1);
        Intent main = shadowOf(application).getNextStartedActivity();
        assertTrue(main.hasCategory(Intent.CATEGORY_LAUNCHER));
        app = Robolectric.buildActivity(MainActivity.class, main).setup();
        return app.get();
    }

    /**
     * An uncaught exception on any thread restarts the app (the process itself would end: ExitGuard
     * keeps the JVM); the new start says so and skips the launch image and the guide.
     */
    @Test
    public void crashRestartsTheApp() throws Exception {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        MainActivity main = restartedBy(shadowOf(application).getNextStartedService());
        assertEquals(application.getString(R.string.crash_tip), ShadowToast.getTextOfLatestToast());
        assertNull(main.findViewById(R.id.vp_pages));
        assertEquals(View.GONE, main.findViewById(R.id.launchMiv).getVisibility());
    }

    /** The crash screen's "restart" button restarts the app the same way. */
    @Test
    public void crashScreenRestarts() {
        CrashActivity crash = Robolectric.setupActivity(CrashActivity.class);
        shadowOf(application).getNextStartedService();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) crash.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        restartedBy(shadowOf(application).getNextStartedService());
        assertEquals(application.getString(R.string.crash_tip), ShadowToast.getTextOfLatestToast());
    }
}
