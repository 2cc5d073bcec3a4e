package com.fenvinor.school.moduel.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.GsonUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.fenvinor.school.util.SpUtils;
import com.lzy.okgo.OkGo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Shared steps of the learn-area tests. */
public final class LearnTesting {
    private LearnTesting() {
    }

    /**
     * Runs the main looper, its clock moving with the time waited (list rows are laid out on a frame), until done
     * holds (OkGo answers come on a background thread), at most 10 s.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The text of a QR code the app drew black on transparent, read with zxing as the whole image. */
    public static String readQr(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // The whole bitmap is the code: read as such, the finder-pattern search can't miss it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Stores the stand-in's first user as the logged-in one, as a login does. */
    public static void logIn(StandInServer server) {
        logIn(server, 0);
    }

    /** Stores the stand-in's user at this index of "users" as the logged-in one, its addresses on the stand-in. */
    public static void logIn(StandInServer server, int user) {
        AccountManager.getInstance().setUserinfo(new MaUserInfoBean(GsonUtil.getGson().fromJson(
                server.records("users").get(user).toString().replace("{base}", server.baseUrl()), UserBean.class)));
    }

    /** Starts the app from its launcher intent, as a user does. */
    public static MainActivity launch() {
        return startApp().get();
    }

    /**
     * Starts the app the way the launcher does: MainActivity from the manifest's launcher intent.
     * Destroy it when done, so that it leaves the EventBus.
     */
    public static ActivityController<MainActivity> startApp() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Opens the course the way JumpUtil.goToCourseDetailByCourseId does, and waits for its detail. */
    public static NewPlayActivity openCourse(String courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("package_id", "").putExtra("courseId", courseId);
        NewPlayActivity activity = Robolectric.buildActivity(NewPlayActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(com.fenvinor.school.R.id.catalogLly) != null);
        return activity;
    }

    /**
     * MainActivity started from the launcher intent as on a later run (the guide was seen), once its home tab
     * shows the given texts; destroy it when done.
     */
    public static ActivityController<MainActivity> launchHome(String... texts) {
        SpUtils.putBoolean("showGuid", false);
        ActivityController<MainActivity> main = startApp();
        View home = main.get().getWindow().getDecorView();
        waitFor(() -> Arrays.stream(texts).allMatch(shown(home)::contains));
        return main;
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Taps the view with the id nearest to the visible text (id 0: the text's nearest clickable view). */
    public static void tap(View root, String text, int id) {
        View view = find(root, text);
        while (id == 0 ? !view.hasOnClickListeners() : view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        (id == 0 ? view : view.findViewById(id)).performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True when no request of the app to the endpoint (e.g. "personal_sendsms") is on its way: the answer of one that
     * reached the stand-in has been posted to the main thread.
     */
    public static boolean answered(String endpoint) {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().stream()
                .noneMatch(call -> call.request().url().encodedPath().endsWith("/" + endpoint));
    }
}
