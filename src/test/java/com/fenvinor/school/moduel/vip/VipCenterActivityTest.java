package com.fenvinor.school.moduel.vip;

import static com.fenvinor.school.moduel.buy.BuyTesting.dialog;
import static com.fenvinor.school.moduel.buy.BuyTesting.follow;
import static com.fenvinor.school.moduel.buy.BuyTesting.rows;
import static com.fenvinor.school.moduel.buy.BuyTesting.tapMineRow;
import static com.fenvinor.school.moduel.buy.BuyTesting.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.group.activity.AllGroupActivity;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.fragment.CardCouponsDetailFragment;
import com.fenvinor.school.pay.VipPaySuccessActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.GsonUtil;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The VIP centre, reached from the Mine tab's VIP row (or, once that is tested, opened directly), with its page info in. */
    private VipCenterActivity vipCentre(boolean fromMine) {
        logIn(server);
        // tapMineRow yields the intent fired by the Mine tab's VIP row; otherwise the centre is
        // opened directly by class.
        Intent open = fromMine ? tapMineRow(R.id.vipLly) : new Intent(RuntimeEnvironment.getApplication(), VipCenterActivity.class);
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class, open).setup().get();
        TextView price = centre.findViewById(R.id.tv_activity_vip_center_direct_buy_price);
        // The direct-buy price is empty until the page info arrives, so non-empty text means the
        // centre is ready.
        waitFor(() -> price.getText().length() > 0);
        return centre;
    }

    /** The VIP centre shows the plans; the monthly plan gets the best coupon applied, and paying it leaves the order unpaid. */
    @Test
    public void directBuyAppliesBestCouponAndStaysUnpaid() {
        VipCenterActivity centre = vipCentre(true);
        assertEquals("当前未开通会员", text(centre, R.id.tv_card_status));
        // The plans show a direct price of 60 and a group price of 45.
        assertEquals("60", text(centre, R.id.tv_activity_vip_center_direct_buy_price));
        assertEquals("45", text(centre, R.id.tv_activity_vip_center_group_buy_price));
        centre.findViewById(R.id.tv_activity_vip_center_direct_buy_title).performClick();
        VipDirectBuyActivity buy = follow(centre, VipDirectBuyActivity.class);
        // The best coupon takes 20 percent off: 60 × 0.8 = 48, shown as ￥48 once the coupon list
        // is loaded.
        waitFor(() -> text(buy, R.id.tv_activity_vip_direct_buy_amount).equals("￥48"));
        assertEquals("VIP八折券", text(buy, R.id.tv_activity_vip_direct_buy_coupon));
        buy.findViewById(R.id.tv_activity_vip_direct_buy_pay).performClick();
        View pay = dialog(buy, PayDialog.class);
        pay.findViewById(R.id.rl_dialog_pay_alipay).performClick();
        pay.findViewById(R.id.cl_dialog_pay_confirm_container).performClick();
        // The new order is the third record, so the test polls for three orders and reads index 2.
        waitFor(() -> server.records("orders").size() == 3);
        JsonObject order = server.records("orders").get(2);
        // The stored order must carry trade type 2, plan 7001 and discount code VIP80, and it must
        // remain unpaid.
        assertEquals("2", order.get("trade_type").getAsString());
        assertEquals("7001", order.get("target_id").getAsString());
        assertEquals("VIP80", order.get("discount_code").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    /** VIP group buy lists the open monthly groups (all of them behind \"more\"); a group opens its detail, and joining it checks out as an unpaid type-4 order. */
    @Test
    public void groupBuyListsGroupsAndJoinStaysUnpaid() {
        VipCenterActivity centre = vipCentre(false);
        centre.findViewById(R.id.tv_activity_vip_center_group_buy_price).performClick();
        VipGroupBuyActivity groups = follow(centre, VipGroupBuyActivity.class);
        assertEquals("￥45", text(groups, R.id.tv_activity_vip_group_buy_amount));
        RecyclerView list = rows(groups.getWindow().getDecorView(), R.id.rv_activity_vip_group_buy_recyclerview, 1);
        // The group row reads a price of 45.00, a three-person group, and two people still
        // missing.
        assertEquals("拼团价￥45.00 · 3人团 · 还差2人", text(list.getChildAt(0), R.id.tv_item_group_purchase_list_price_and_number_of_people));
        // The more link opens the monthly group list, which must hold exactly one group.
        groups.findViewById(R.id.tv_activity_vip_group_buy_more).performClick();
        VipGroupMonthActivity month = follow(groups, VipGroupMonthActivity.class);
        assertEquals(1, ((RecyclerArrayAdapter<?>) rows(month.getWindow().getDecorView(), R.id.rv_activity_vip_group_month_recyclerview, 1).getAdapter()).getCount());
        // VipGroupBuyActivity was never destroyed, so its list row can still be tapped after
        // visiting the month screen.
        list.getChildAt(0).findViewById(R.id.rl_item_group_purchase_list_root).performClick();
        GroupPurchaseDetailActivity detail = follow(groups, GroupPurchaseDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_activity_group_purchase_detail_card_name).equals("VIP月卡"));
        detail.findViewById(R.id.tv_activity_group_purchase_detail_confirm).performClick();
        dialog(detail, OwnBuyDialog.class).findViewById(R.id.cl_buy).performClick();
        // Joining checks out through the weixinpay request, with trade type 4 and the group id
        // 8502 as target.
        waitFor(() -> server.requests("weixinpay").size() == 1);
        assertEquals("4", server.requests("weixinpay").get(0).get("trade_type").getAsString());
        assertEquals("8502", server.requests("weixinpay").get(0).get("target_id").getAsString());
        // That checkout leaves the third stored order unpaid.
        assertFalse(server.records("orders").get(2).get("paid").getAsBoolean());
    }

    /** A discount coupon opened from the VIP centre's card page is used on the first plan: the checkout shows the coupon price. */
    @Test
    public void discountCouponPricesThePlan() {
        VipCenterActivity centre = vipCentre(false);
        // rightTv on the centre opens the card page that lists the user's coupons.
        centre.findViewById(R.id.rightTv).performClick();
        useFirstCoupon(follow(centre, CardCouponsActivity.class));
    }

    /** From Mine's coupons row, which hands the card page no plans, the discount coupon still opens the checkout on a plan. */
    @Test
    public void discountCouponFromMineOpensCheckout() {
        logIn(server);
        // The card page is opened from the intent of Mine's coupon row, which is started without
        // any plan list.
        useFirstCoupon(Robolectric.buildActivity(CardCouponsActivity.class, tapMineRow(R.id.mil_fragment_mine_trade_coupon)).setup().get());
    }

    /** Uses the card page's first coupon and waits for the checkout to price the first plan with it. */
    private void useFirstCoupon(CardCouponsActivity cards) {
        // The card page must list exactly one coupon before its row is tapped.
        RecyclerView list = cards.findViewById(R.id.dataRly);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.content_lly).performClick();
        TextView use = dialog(cards, CardCouponsDetailFragment.class).findViewById(R.id.actionBt);
        // The detail's action button reads 立即使用 only once the coupon detail has loaded, so the
        // test polls before tapping it.
        waitFor(() -> use.getText().toString().equals("立即使用"));
        use.performClick();
        View checkout = dialog(cards, OwnBuyDialog.class);
        // The checkout dialog prices the first plan with the coupon applied, showing 120.
        waitFor(() -> text(checkout, R.id.tv_price).equals("120"));
    }

    /** The success page of a started VIP group (as VipGroupBuyActivity opens it) leads to the group's detail. */
    @Test
    public void startedGroupLeadsToItsDetail() {
        logIn(server);
        BuyVipPageInfo info = GsonUtil.getGson().fromJson(server.records("monthlypay_vip6").get(0), BuyVipPageInfo.class);
        // The extras are a 45 amount, group 8502, the parsed page info and 30 remaining days,
        // which is the shape of a started group.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), VipPaySuccessActivity.class)
                .putExtra("amount", "45").putExtra("group_id", "8502").putExtra("vipInfo", info).putExtra("remain_day", 30);
        VipPaySuccessActivity success = Robolectric.buildActivity(VipPaySuccessActivity.class, started).setup().get();
        assertEquals("拼团已发起，成团后会员立即生效", text(success, R.id.tv_activity_vip_pay_success_info));
        success.findViewById(R.id.tv_activity_vip_pay_success_complete).performClick();
        GroupPurchaseDetailActivity detail = follow(success, GroupPurchaseDetailActivity.class);
        // The detail page loads group 8502 and shows a three-person group still two people short.
        waitFor(() -> text(detail, R.id.tv_activity_group_purchase_detail_number_of_people).equals("3人团，还差2人"));
    }

    /** The old all-groups list: a page loaded a minute after the first counts its group down from its own answer. */
    @Test
    public void allGroupsLaterPageCountsFromItsAnswer() {
        // Eight more groups, each with 86400 seconds left, make paging observable: the first page
        // fills the adapter to 10 and the next page adds 1.
        for (int i = 0; i < 8; i++) {
            server.addRecord("groups", "{\"group_id\":\"860" + i + "\",\"price\":\"45.00\",\"current_participant\":\"1\",\"max_participant\":\"3\",\"remain_time\":\"86400\"}");
        }
        AllGroupActivity all = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
        RecyclerView list = rows(all.getWindow().getDecorView(), R.id.dataRly, 1);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        waitFor(() -> adapter.getCount() == 10);
        // The main looper clock moves 60 seconds on before the second page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        list.scrollToPosition(10);
        waitFor(() -> adapter.getCount() == 11 && list.findViewHolderForAdapterPosition(10) != null);
        // The 86400 seconds are 24:00:00. Counting from the first page's time would show at most
        // 23:59:00, so the later row must read above 23:59:50. Fixed-width HH:MM:SS strings
        // compare in time order.
        assertTrue(text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_time_left).compareTo("23:59:50") > 0);
    }
}
