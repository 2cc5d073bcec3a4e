package com.fenvinor.school.jpush;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final StandInServer server = StandInServer.shared().reset();
    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** An opened notification starts the app with its JSON, which MainActivity follows: here a web page (code 5). */
    @Test
    public void openedNotificationOpensItsTarget() {
        String page = server.wapBaseUrl() + "index";
        // setPackage makes the broadcast explicit for the app, so the receiver registered for this
        // action gets it; action 5 with a url is the web-page case.
        application.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(application.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"5\",\"target_id\":\"\",\"url\":\"" + page + "\"}"));
        // Idling the main looper delivers the broadcast; the receiver's start is recorded on the
        // application's shadow, not launched.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        app = Robolectric.buildActivity(MainActivity.class, started).setup();
        // Started intents are taken in order, so after the MainActivity one this is the start
        // MainActivity made while handling the JSON during setup.
        Intent web = shadowOf(application).getNextStartedActivity();
        assertEquals(MaH5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    /** After the launch image, a logged-in user's device is tagged with the stand-in's tags for the user, the channel and the version. */
    @Test
    public void startTagsTheDevice() {
        logIn(server);
        SpUtils.putBoolean("showGuid", false);
        app = startApp();
        // The tags are set after the launch image, so the test waits for one expected tag before
        // comparing the whole set.
        waitFor(() -> JPushInterface.getTags() != null && JPushInterface.getTags().contains("learner"));
        assertEquals(Set.of("online", "learner", "mmschool", "android_2.8.1"), JPushInterface.getTags());
        assertEquals("1001", server.requests("personal_config").get(0).get("user_id").getAsString());
    }
}
