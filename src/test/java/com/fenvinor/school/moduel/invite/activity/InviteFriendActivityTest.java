/*
 * Checks the invite screen end to end. The code and prize texts come from the server. The QR image
 * in ScanMyQRDialog is decoded back with readQr. Sharing the article to WeChat sends a
 * sharearticle_get request, which the server records.
 */
package com.fenvinor.school.moduel.invite.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.readQr;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The invite screen shows my code and prize, its QR holds my invite link, and the invite article goes to WeChat. */
    @Test
    public void inviteShowsCodeQrAndSharesTheArticle() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
        logIn(server);
        InviteFriendActivity invite = Robolectric.setupActivity(InviteFriendActivity.class);
        TextView code = invite.findViewById(R.id.tv_my_invite_code);
        waitFor(() -> code.getText().length() > 0);
        assertEquals("S1001", code.getText().toString());
        assertEquals("10%", ((TextView) invite.findViewById(R.id.tv_1st)).getText().toString());

        invite.findViewById(R.id.tv_share_qr).performClick();
        ImageView qr = invite.getSupportFragmentManager().findFragmentByTag("ScanMyQRDialog").getView().findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() != null);
        // The QR must encode the server's base URL plus wap/invite, with the user's code S1001 as
        // the query.
        assertEquals(server.baseUrl() + "wap/invite?code=S1001", readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        invite.findViewById(R.id.tv_share_wechat).performClick();
        // Sharing fails under test, as the toast shows, but the article request has already gone
        // out carrying article id 1003.
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1003", server.requests("sharearticle_get").get(0).get("share_article_id").getAsString());
    }
}
