/*
 * Robolectric tests cover the user-protocol dialog shown at app start and how long an agreement
 * lasts. Before each test the AgreementHandler singleton is cleared through reflection, so no
 * agreement carries over between tests. The shown helper runs pending main-thread work and returns
 * a dialog only while it is really on screen. After each test the current app activity is torn
 * down.
 */
package com.fenvinor.school.util;

import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AgreementHandlerTest {
    private final StandInServer server = StandInServer.shared().reset();
    /**
     * Each test assigns this field from startApp, and close tears down whatever activity it holds
     * last.
     */
    private ActivityController<MainActivity> app;

    /** Each test starts as a new process would: no AgreementHandler yet. */
    @Before
    public void newProcess() throws Exception {
        // The static field agreementHandler holds the singleton, and setting it to null makes the
        // next getInstance start from nothing.
        Field instance = AgreementHandler.class.getDeclaredField("agreementHandler");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /**
     * Idling the main looper runs pending fragment transactions first. The dialog counts as shown
     * only when it is added and not being removed; otherwise the result is null.
     */
    private DialogFragment shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) app.get().getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.isAdded() && !dialog.isRemoving() ? dialog : null;
    }

    /** The app opens with the protocol; declining asks to confirm, and the protocol comes back until it is agreed. */
    @Test
    public void protocolMustBeAgreed() {
        app = startApp();
        DialogFragment protocol = shown("UserProtocalDialog");
        WebView page = protocol.getView().findViewById(R.id.webview);
        // The protocol web view loads the bundled asset user_protocal_tip.html.
        assertEquals("file:///android_asset/user_protocal_tip.html", shadowOf(page).getLastLoadedUrl());
        protocol.getView().findViewById(R.id.no).performClick();
        DialogFragment confirm = shown("ConfirmDialog");
        // The link inside the confirm dialog starts MaH5PageActivity through the application, so
        // the application shadow records it.
        confirm.getView().findViewById(R.id.check_protocal).performClick();
        assertEquals(MaH5PageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shown("ConfirmDialog"));
        // Declining does not settle anything, so the protocol dialog must return until yes is
        // tapped.
        protocol = shown("UserProtocalDialog");
        protocol.getView().findViewById(R.id.yes).performClick();
        assertNull(shown("UserProtocalDialog"));
        assertTrue(AgreementHandler.getInstance().isAgreed());
    }

    /** A guest's agreement lasts until the guest leaves the app (back twice): the next start asks again. */
    @Test
    public void guestIsAskedAgainAfterLeaving() {
        // showGuid is stored as false before the app starts.
        SpUtils.putBoolean("showGuid", false);
        app = startApp();
        shown("UserProtocalDialog").getView().findViewById(R.id.yes).performClick();
        // Two back presses leave the app, so MainActivity must be finishing.
        app.get().onBackPressed();
        app.get().onBackPressed();
        assertTrue(app.get().isFinishing());
        // The finished activity is torn down by hand before the second start, which replaces app
        // for close to tear down.
        app.pause().stop().destroy();
        app = startApp();
        // After a guest leaves, a new start must show the protocol again.
        assertNotNull(shown("UserProtocalDialog"));
    }
}
