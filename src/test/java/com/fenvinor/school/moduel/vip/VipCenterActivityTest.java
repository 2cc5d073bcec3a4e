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

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.moduel.group.activity.GroupPurchaseDetailActivity;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.fragment.CardCouponsDetailFragment;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The VIP centre, reached from the Mine tab's VIP row, once its page info is in. */
    private VipCenterActivity vipCentre() {
        logIn(server);
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class, tapMineRow(R.id.vipLly)).setup().get();
        TextView price = centre.findViewById(R.id.tv_activity_vip_center_direct_buy_price);
        waitFor(() -> price.getText().length() > 0);
        return centre;
    }

    /** J37: the VIP centre shows the plans; the monthly plan gets the best coupon applied, and paying it leaves the order unpaid. */
    @Test
    public void directBuyAppliesBestCouponAndStaysUnpaid() {
        VipCenterActivity centre = vipCentre();
        assertEquals("当前未开通会员", text(centre, R.id.tv_card_status));
        assertEquals("60", text(centre, R.id.tv_activity_vip_center_direct_buy_price));
        assertEquals("45", text(centre, R.id.tv_activity_vip_center_group_buy_price));
        centre.findViewById(R.id.tv_activity_vip_center_direct_buy_title).performClick();
        VipDirectBuyActivity buy = follow(centre, VipDirectBuyActivity.class);
        waitFor(() -> text(buy, R.id.tv_activity_vip_direct_buy_amount).equals("￥48"));
        assertEquals("VIP八折券", text(buy, R.id.tv_activity_vip_direct_buy_coupon));
        buy.findViewById(R.id.tv_activity_vip_direct_buy_pay).performClick();
        View pay = dialog(buy, PayDialog.class);
        pay.findViewById(R.id.rl_dialog_pay_alipay).performClick();
        pay.findViewById(R.id.cl_dialog_pay_confirm_container).performClick();
        waitFor(() -> server.records("orders").size() == 3);
        JsonObject order = server.records("orders").get(2);
        assertEquals("2", order.get("trade_type").getAsString());
        assertEquals("7001", order.get("target_id").getAsString());
        assertEquals("VIP80", order.get("discount_code").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    /** J38: VIP group buy lists the open monthly groups; a group opens its detail, and joining it checks out as an unpaid type-4 order. */
    @Test
    public void groupBuyListsGroupsAndJoinStaysUnpaid() {
        VipCenterActivity centre = vipCentre();
        centre.findViewById(R.id.tv_activity_vip_center_group_buy_price).performClick();
        VipGroupBuyActivity groups = follow(centre, VipGroupBuyActivity.class);
        assertEquals("￥45", text(groups, R.id.tv_activity_vip_group_buy_amount));
        RecyclerView list = rows(groups.getWindow().getDecorView(), R.id.rv_activity_vip_group_buy_recyclerview, 1);
        list.getChildAt(0).findViewById(R.id.rl_item_group_purchase_list_root).performClick();
        GroupPurchaseDetailActivity detail = follow(groups, GroupPurchaseDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_activity_group_purchase_detail_card_name).equals("VIP月卡"));
        detail.findViewById(R.id.tv_activity_group_purchase_detail_confirm).performClick();
        dialog(detail, OwnBuyDialog.class).findViewById(R.id.cl_buy).performClick();
        waitFor(() -> server.requests("weixinpay").size() == 1);
        assertEquals("4", server.requests("weixinpay").get(0).get("trade_type").getAsString());
        assertEquals("8502", server.requests("weixinpay").get(0).get("target_id").getAsString());
        assertFalse(server.records("orders").get(2).get("paid").getAsBoolean());
    }

    /** J39: a discount coupon opened from the VIP centre's card page is used on the first plan: the checkout shows the coupon price. */
    @Test
    public void discountCouponPricesThePlan() {
        VipCenterActivity centre = vipCentre();
        centre.findViewById(R.id.rightTv).performClick();
        CardCouponsActivity cards = follow(centre, CardCouponsActivity.class);
        RecyclerView list = cards.findViewById(R.id.dataRly);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.content_lly).performClick();
        TextView use = dialog(cards, CardCouponsDetailFragment.class).findViewById(R.id.actionBt);
        waitFor(() -> use.getText().toString().equals("立即使用"));
        use.performClick();
        View checkout = dialog(cards, OwnBuyDialog.class);
        waitFor(() -> text(checkout, R.id.tv_price).equals("120"));
    }
}
