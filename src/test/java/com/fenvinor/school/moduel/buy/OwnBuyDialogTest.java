package com.fenvinor.school.moduel.buy;

import static com.fenvinor.school.moduel.buy.BuyTesting.dialog;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnBuyDialogTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Opens course 2001 logged in, taps its buy button and waits for the checkout's discounts. */
    private View checkout(NewPlayActivity[] activity) {
        logIn(server);
        // Kept in the caller's array so tests can reach the course screen after checkout returns.
        activity[0] = openCourse("2001");
        activity[0].findViewById(R.id.ll_own_buy).performClick();
        // Waits until the fragment tagged "OwnBuyDialog" exists and has a view.
        View dialog = dialog(activity[0], OwnBuyDialog.class);
        // The discounts arrive asynchronously, so the grid is polled until it holds at least two
        // entries.
        waitFor(() -> ((GridView) dialog.findViewById(R.id.gv_discounts)).getChildCount() >= 2);
        return dialog;
    }

    /** A coupon bought course by Alipay: the order carries the coupon, Alipay answers unpaid, the user is told it failed. */
    @Test
    public void couponAlipayPurchaseStaysUnpaid() {
        View dialog = checkout(new NewPlayActivity[1]);
        ((GridView) dialog.findViewById(R.id.gv_discounts)).getChildAt(1).performClick();
        // 79.2 is the full price of 99 (shown in the WeChat test) times 0.8 for the entry picked
        // here, whose code is "VIP80".
        assertEquals("79.2", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.rl_ali).performClick();
        dialog.findViewById(R.id.cl_buy).performClick();
        waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.records("orders").get(2);
        assertEquals("alipay", order.get("channel").getAsString());
        assertEquals("VIP80", order.get("discount_code").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    /** WeChat Pay: the prepay order is made, and WeChat's answer (here a cancel) reaches the checkout through WXPayEntryActivity as a failure. */
    @Test
    public void weChatAnswerComesBackThroughPayEntry() {
        View dialog = checkout(new NewPlayActivity[1]);
        // No discount has been picked, so the full price of 99 is shown.
        assertEquals("99", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.rl_wechat).performClick();
        dialog.findViewById(R.id.cl_buy).performClick();
        // Waits for the prepay request, which must carry refer "wx".
        waitFor(() -> server.requests("weixinpay").size() == 1);
        assertEquals("wx", server.requests("weixinpay").get(0).get("refer").getAsString());
        // Built with no intent, the pay entry finishes itself at once, yet its onResp still
        // reaches the open checkout.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
        PayResp cancel = new PayResp();
        // A cancel from WeChat ends in the same failure toast as an unpaid Alipay order.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.records("orders").get(2).get("paid").getAsBoolean());
    }

    /** A cash card pays through the stand-in at once; the stand-in does not confirm it, so the purchase fails. */
    @Test
    public void cashCardIsNotConfirmed() {
        // A cash card owned by user 1001 is added before checkout, so the grid shows a third
        // entry.
        server.addRecord("cards", "{\"code\":\"CASH99\",\"name\":\"现金卡\",\"type\":\"cash\",\"discount\":\"0.5\",\"user_id\":\"1001\"}");
        NewPlayActivity[] activity = new NewPlayActivity[1];
        View dialog = checkout(activity);
        // checkout only waits for two entries, so this waits for exactly three before tapping
        // index 2.
        waitFor(() -> ((GridView) dialog.findViewById(R.id.gv_discounts)).getChildCount() == 3);
        ((GridView) dialog.findViewById(R.id.gv_discounts)).getChildAt(2).performClick();
        dialog.findViewById(R.id.cl_buy).performClick();
        waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject call = server.requests("card_usecashcode").get(0);
        assertEquals("CASH99", call.get("code").getAsString());
        // The card call carries no channel, and neither Alipay nor WeChat is asked: the card pays
        // by itself.
        assertFalse(call.has("channel"));
        assertTrue(server.requests("alipay").isEmpty() && server.requests("weixinpay").isEmpty());
    }
}
