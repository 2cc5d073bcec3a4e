package com.fenvinor.school.util;

import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateControllerTest {
    private final StandInServer server = StandInServer.shared().reset();
    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> app;

    /** FileProvider keeps the folders it saw first in a static cache; each test has folders of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** Offers version 2.9.0 at start and taps "update": returns the dialog, as the user sees it, after the download. */
    private DialogFragment offerNewVersion(String md5) {
        server.setRecords("version_get", "{\"version_code\":20900,\"versionName\":\"2.9.0\",\"fforce\":0,"
                + "\"url\":\"{base}static/school-2.9.0.apk\",\"file_md5\":\"" + md5 + "\",\"versionIntroduction\":\"<b>新版</b>上线\"}");
        app = startApp();
        waitFor(() -> app.get().getSupportFragmentManager().findFragmentByTag("MmUpdateDialog") != null);
        DialogFragment dialog = (DialogFragment) app.get().getSupportFragmentManager().findFragmentByTag("MmUpdateDialog");
        assertEquals("新版上线", ((TextView) dialog.getView().findViewById(R.id.tv_desc)).getText().toString());
        dialog.getView().findViewById(R.id.btn_update).performClick();
        return dialog;
    }

    /** A newer version on the stand-in is offered; "update" downloads its APK and hands it to the package installer. */
    @Test
    public void newVersionIsDownloadedAndInstalled() {
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        offerNewVersion("");
        waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    /** An APK whose MD5 is not the published one is not installed. */
    @Test
    public void unofficialFileIsRefused() {
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        offerNewVersion("0123456789abcdef0123456789abcdef");
        waitFor(() -> "更新失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(application).getNextStartedActivity());
    }

    /** Without the right to install apps the user is first sent to that setting; back from it, the APK is installed. */
    @Test
    public void installWaitsForTheUnknownSourcesSetting() {
        offerNewVersion("");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(application).getNextStartedActivity().getAction());
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);
        app.pause().resume();
        assertEquals(Intent.ACTION_VIEW, shadowOf(application).getNextStartedActivity().getAction());
    }
}
