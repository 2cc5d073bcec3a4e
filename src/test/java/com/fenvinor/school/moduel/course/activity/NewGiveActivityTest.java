package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.buy.BuyTesting.follow;
import static com.fenvinor.school.moduel.buy.BuyTesting.rows;
import static com.fenvinor.school.moduel.buy.BuyTesting.tapMineRow;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.activity.GiveRecordActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewGiveActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    private NewGiveActivity give(String courseId) {
        logIn(server);
        NewPlayActivity course = openCourse(courseId);
        course.findViewById(R.id.giftCourseTv).performClick();
        // follow fails the test unless the gift button started NewGiveActivity.
        NewGiveActivity give = follow(course, NewGiveActivity.class);
        waitFor(() -> ((TextView) give.findViewById(R.id.allCardTv)).getText().length() > 0);
        return give;
    }

    /** A free course is gifted at once: the gift share page shows it, and the Mine tab's gift records list it. */
    @Test
    public void freeCourseGiftIsSharedAndListed() {
        NewGiveActivity give = give("2002");
        // Course 2002 is free, so the card line offers a free gift in place of a price.
        assertEquals("此课程限时免费，可免费赠送", ((TextView) give.findViewById(R.id.allCardTv)).getText().toString());
        give.findViewById(R.id.confirmTv).performClick();
        // nameDesTv only exists once the share page is shown, so the null check comes before the
        // text check.
        waitFor(() -> give.findViewById(R.id.nameDesTv) != null
                && ((TextView) give.findViewById(R.id.nameDesTv)).getText().length() > 0);
        assertEquals("赠送1份，剩余1份", ((TextView) give.findViewById(R.id.nameDesTv)).getText().toString());
        assertEquals("税务速听", ((TextView) give.findViewById(R.id.courseNameTv)).getText().toString());
        // tapMineRow starts a second MainActivity, opens the Mine tab and returns the intent of
        // the gift-records row.
        GiveRecordActivity records = Robolectric.buildActivity(GiveRecordActivity.class, tapMineRow(R.id.myGiftMil)).setup().get();
        // Waits for at least one laid-out row in the records list.
        RecyclerView list = rows(records.getWindow().getDecorView(), R.id.dataRly, 1);
        assertEquals("税务速听", ((TextView) list.getChildAt(0).findViewById(R.id.courseTitleTv)).getText().toString());
    }

    /** Gifting two copies of a paid course asks Alipay for both; unpaid, no gift is recorded. */
    @Test
    public void paidCourseGiftStaysUnpaid() {
        NewGiveActivity give = give("2001");
        // addTv raises the count to 2, and 2 × 99 gives the "¥198.0元" waited for.
        give.findViewById(R.id.addTv).performClick();
        waitFor(() -> "¥198.0元".equals(((TextView) give.findViewById(R.id.truePriceTv)).getText().toString()));
        give.findViewById(R.id.confirmTv).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // "amount" carries the copy count, 2, not the price.
        assertEquals("2", server.requests("alipay").get(0).get("amount").getAsString());
        assertTrue(server.records("gifts").isEmpty());
    }

    /** A gift paid by WeChat (its order paid through the stand-in) opens the share page showing the gift. */
    @Test
    public void paidGiftOpensItsSharePage() {
        NewGiveActivity give = give("2001");
        // Picks WeChat before confirming, so the prepay request goes to weixinpay.
        give.findViewById(R.id.weChatPayTv).performClick();
        give.findViewById(R.id.confirmTv).performClick();
        waitFor(() -> server.requests("weixinpay").size() == 1);
        // The order at index 2 is marked paid before WeChat's answer comes, so the payment check
        // that follows finds it paid.
        server.markPaid(server.records("orders").get(2).get("id").getAsString());
        // A fresh PayResp has errCode 0, WeChat's success code.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        waitFor(() -> give.findViewById(R.id.nameDesTv) != null
                && ((TextView) give.findViewById(R.id.nameDesTv)).getText().length() > 0);
        assertEquals("赠送1份，剩余1份", ((TextView) give.findViewById(R.id.nameDesTv)).getText().toString());
        assertEquals("财务入门", ((TextView) give.findViewById(R.id.courseNameTv)).getText().toString());
    }

    /** A cash card picked in the card dialog pays the gift through the stand-in, which does not confirm it: no gift. */
    @Test
    public void cashCardGiftIsNotConfirmed() {
        server.addRecord("cards", "{\"code\":\"CASH99\",\"name\":\"现金卡\",\"type\":\"cash\",\"user_id\":\"1001\"}");
        NewGiveActivity give = give("2001");
        give.findViewById(R.id.allCardTv).performClick();
        // The latest dialog is the card chooser opened by allCardTv.
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.cardRly);
        // One card row without the cash card (see discountCardKeepsAlipay), so two rows once it is
        // added.
        waitFor(() -> cards.getChildCount() == 2);
        cards.getChildAt(1).findViewById(R.id.contentLLy).performClick();
        // The cash card covers the full 99 of one copy.
        assertEquals("现金卡支付:99.00元", ((TextView) give.findViewById(R.id.allCardTv)).getText().toString());
        give.findViewById(R.id.confirmTv).performClick();
        waitFor(() -> server.requests("card_usecashcodegift").size() == 1);
        assertEquals("CASH99", server.requests("card_usecashcodegift").get(0).get("code").getAsString());
        // The cash card is not confirmed, so no gift is ever submitted.
        assertTrue(server.requests("gift_submit").isEmpty());
    }

    /** A discount card picked after Alipay leaves the gift's payment on Alipay. */
    @Test
    public void discountCardKeepsAlipay() {
        NewGiveActivity give = give("2001");
        // Alipay is picked before the card, so the card pick must leave that choice in place.
        give.findViewById(R.id.aliPayTv).performClick();
        give.findViewById(R.id.allCardTv).performClick();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.cardRly);
        waitFor(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).findViewById(R.id.contentLLy).performClick();
        give.findViewById(R.id.confirmTv).performClick();
        // Waits for exactly one payment request of either kind, then requires it to be Alipay's.
        waitFor(() -> server.requests("alipay").size() + server.requests("weixinpay").size() == 1);
        assertEquals(1, server.requests("alipay").size());
    }
}
