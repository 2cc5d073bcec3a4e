package com.fenvinor.school.moduel.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.GsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the learn-area tests. */
public final class LearnTesting {
    private LearnTesting() {
    }

    /** Idles the main looper until done holds (OkGo answers come on a background thread), at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** As waitFor, and lets the app's delayed posts fall due: the main looper's clock moves 100 ms a round. */
    public static void waitForDelayed(BooleanSupplier done) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Stores the stand-in's first user as the logged-in one, as a login does. */
    public static void logIn(StandInServer server) {
        logIn(server, 0);
    }

    /** Stores the stand-in's user at this index of "users" as the logged-in one. */
    public static void logIn(StandInServer server, int user) {
        AccountManager.getInstance().setUserinfo(new MaUserInfoBean(
                GsonUtil.getGson().fromJson(server.records("users").get(user), UserBean.class)));
    }

    /** Starts the app from its launcher intent, as a user does. */
    public static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Opens the course the way JumpUtil.goToCourseDetailByCourseId does, and waits for its detail. */
    public static NewPlayActivity openCourse(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("package_id", "").putExtra("courseId", courseId);
        NewPlayActivity activity = Robolectric.buildActivity(NewPlayActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(com.fenvinor.school.R.id.catalogLly) != null);
        return activity;
    }
}
