package com.fenvinor.school.moduel.basic;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.activity.CourseTypeActivity;
import com.fenvinor.school.moduel.webview.plugin.RoutePlugin;
import com.fenvinor.school.moduel.webview.utils.RouteActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.pelbetix.base.jsinterface.plugins.BasicPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MaH5PageActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** A home sub-nav web entry opens its page, whose script routes to a native category screen. */
    @Test
    public void subNavPageLoadsAndItsScriptRoutesToANativeScreen() {
        // launchHome waits until the home tab shows this text, so the tap below can find a visible
        // view carrying it.
        ActivityController<MainActivity> main = launchHome("财税资讯");
        // With id 0, tap climbs from the text's view to its nearest ancestor with a click listener
        // and clicks that.
        tap(main.get().getWindow().getDecorView(), "财税资讯", 0);
        // The tap only recorded the intent; the page is built from it here, and setup() takes it
        // through create, start and resume.
        MaH5PageActivity page = Robolectric.buildActivity(MaH5PageActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Home is destroyed at once so that it leaves the EventBus, as startApp asks of its
        // callers.
        main.destroy();
        assertEquals("财税资讯", ((TextView) page.findViewById(R.id.tv_activity_h5_page_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_activity_h5_page_webview));
        assertEquals(server.wapBaseUrl() + "index", web.getLastLoadedUrl());
        // Besides the wap base plus "index", the load must carry the header that marks the client
        // as Android.
        assertEquals("Android", web.getLastAdditionalHttpHeaders().get("x-client-device"));

        ((RoutePlugin) web.getJavascriptInterface("route")).routeTo("{\"pageId\":11,\"id\":41,\"parentId\":4,\"name\":\"总账\"}");
        Intent route = shadowOf(page).getNextStartedActivity();
        // RouteActivity is a trampoline: built from the route intent, it starts the native screen
        // and finishes itself.
        RouteActivity trampoline = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        Intent target = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(CourseTypeActivity.class.getName(), target.getComponent().getClassName());
        // The JSON "id" 41 arrives as the int extra "ID", and "name" arrives unchanged as "name".
        assertEquals(41, target.getIntExtra("ID", 0));
        assertEquals("总账", target.getStringExtra("name"));
        assertTrue(trampoline.isFinishing());
    }

    /** A tel: link asks for the call permission, then opens the dialer; a weixin:// link is handed to WeChat. */
    @Test
    public void telAndWeixinLinksLeaveThePage() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaH5PageActivity.class).putExtra("url", server.wapBaseUrl() + "index");
        MaH5PageActivity page = Robolectric.buildActivity(MaH5PageActivity.class, it).setup().get();
        WebView view = page.findViewById(R.id.wv_activity_h5_page_webview);
        // A true result means the WebView does not try to load the tel: URL itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:400 123"));
        // CALL_PHONE has not been granted yet, so the page asks for it before dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // Granting in the shadow application and then calling the "PermissionFragment" directly
        // stands in for the system dialog; the dialer intent is only started from this callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.getSupportFragmentManager().findFragmentByTag("PermissionFragment").onRequestPermissionsResult(666,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space in "tel:400 123" is gone from the dial URI, which becomes "tel:400123".
        assertEquals("tel:400123", dial.getData().toString());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?x=1");
        assertEquals("weixin://wap/pay?x=1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    /** On a device with no dialer and no WeChat, a tel: or weixin:// link leaves the page open. */
    @Test
    public void linkWithNoAppForItKeepsThePage() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; no dialer or WeChat is registered here, so both links find no
        // app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Granted up front so that the tel: link goes straight to the dialer start instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaH5PageActivity.class).putExtra("url", server.wapBaseUrl() + "index");
        MaH5PageActivity page = Robolectric.buildActivity(MaH5PageActivity.class, it).setup().get();
        WebView view = page.findViewById(R.id.wv_activity_h5_page_webview);
        // The tel: link is still consumed even though no app takes it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:400 123"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?x=1");
        // Neither failed start finishes the page.
        assertFalse(page.isFinishing());
    }

    /** A prompt of a dialog kind the app does not offer is answered (cancelled), so the page's script goes on. */
    @Test
    public void promptOfUnknownKindIsAnswered() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MaH5PageActivity.class).putExtra("url", server.wapBaseUrl() + "index");
        WebView view = Robolectric.buildActivity(MaH5PageActivity.class, it).setup().get().findViewById(R.id.wv_activity_h5_page_webview);
        ((BasicPlugin) shadowOf(view).getJavascriptInterface("base")).setDialog(1, "t");
        JsPromptResult result = ShadowJsPromptResult.newInstance();
        try {
            // Returning true tells the WebView the client has handled the prompt, so the result
            // still has to be confirmed or cancelled or the page's script keeps waiting.
            assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, server.wapBaseUrl() + "index", "m", "", result));
            assertTrue(((ShadowJsResult) Shadow.extract(result)).wasCancelled());
        } finally {
            // Restores the defaults so the kind set above does not leak into later tests in the
            // same process.
            BasicPlugin.dialogType = 0;
            BasicPlugin.dialogTitle = "";
        }
    }
}
