package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.buy.BuyTesting.follow;
import static com.fenvinor.school.moduel.buy.BuyTesting.rows;
import static com.fenvinor.school.moduel.buy.BuyTesting.tapMineRow;
import static com.fenvinor.school.moduel.buy.BuyTesting.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.R;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's trade rows: group purchases, coupons, orders and bought courses. */
@RunWith(RobolectricTestRunner.class)
public class TradeRowsTest {
    /**
     * Reset per test, as JUnit creates a fresh instance for each test method.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /** My group purchases: the current tab lists the active group joined, the history tab the ended one with its order detail. */
    @Test
    public void myGroupPurchasesCurrentAndHistory() {
        logIn(server);
        MyGroupPurchaseActivity groups = Robolectric.buildActivity(MyGroupPurchaseActivity.class,
                tapMineRow(R.id.mil_fragment_mine_trade_my_group_purchase)).setup().get();
        RecyclerView current = rows(groups.getWindow().getDecorView(), R.id.rv_fragment_my_group_purchase_current, 1);
        assertEquals(1, ((RecyclerArrayAdapter<?>) current.getAdapter()).getCount());
        assertEquals("VIP季卡", text(current.getChildAt(0), R.id.tv_item_my_group_purchase_current_name));
        ((ViewPager) groups.findViewById(R.id.vp_activity_my_group_purchase_viewpager)).setCurrentItem(1);
        RecyclerView history = rows(groups.getWindow().getDecorView(), R.id.rv_fragment_my_group_purchase_history, 1);
        assertEquals("￥149.00", text(history.getChildAt(0), R.id.tv_item_my_group_purchase_history_price));
        history.getChildAt(0).findViewById(R.id.tv_item_my_group_purchase_history_cost_detail).performClick();
        // The cost detail row starts a new screen, whose type text matches the ended group's name.
        CostDetailActivity cost = follow(groups, CostDetailActivity.class);
        waitFor(() -> text(cost, R.id.tv_type).equals("税务专题拼团"));
    }

    /** My current groups: a page loaded seconds (of the wall clock the screen reads) after the first counts its group down from its own answer. */
    @Test
    public void currentGroupsLaterPageCountsFromItsAnswer() throws InterruptedException {
        logIn(server);
        for (int i = 0; i < 6; i++) {
            // Six active groups with 86400 seconds left are added on top of those already stored,
            // each with user 1001 as a member.
            server.addRecord("groups", "{\"group_id\":\"870" + i + "\",\"members\":[\"1001\"],\"phase\":\"active\",\"remain_time\":\"86400\"}");
        }
        MyGroupPurchaseActivity groups = Robolectric.buildActivity(MyGroupPurchaseActivity.class,
                tapMineRow(R.id.mil_fragment_mine_trade_my_group_purchase)).setup().get();
        RecyclerView list = rows(groups.getWindow().getDecorView(), R.id.rv_fragment_my_group_purchase_current, 1);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getAdapter();
        // The first page holds six rows. Scrolling to position 6 then makes the list fetch a
        // second page, which the count of 7 confirms.
        waitFor(() -> adapter.getCount() == 6);
        // Two seconds of wall clock pass between the answers. A countdown taken from the first
        // answer would therefore show about two seconds less than one taken from the second.
        Thread.sleep(2000);
        list.scrollToPosition(6);
        waitFor(() -> adapter.getCount() == 7 && list.findViewHolderForAdapterPosition(6) != null);
        String firstPage = text(list.findViewHolderForAdapterPosition(5).itemView, R.id.tv_item_my_group_purchase_current_remain_time);
        // Row 6 came from the later answer and counts down from it. Its remaining-time text
        // therefore sorts above row 5's, which has been counting since the first page.
        assertTrue(text(list.findViewHolderForAdapterPosition(6).itemView, R.id.tv_item_my_group_purchase_current_remain_time).compareTo(firstPage) > 0);
    }

    /** The coupons row lists the user's cards; a code redeems once, a second time the stand-in's refusal is shown. */
    @Test
    public void couponsListAndRedeemOnce() {
        logIn(server);
        CardCouponsActivity cards = Robolectric.buildActivity(CardCouponsActivity.class,
                tapMineRow(R.id.mil_fragment_mine_trade_coupon)).setup().get();
        RecyclerView list = cards.findViewById(R.id.dataRly);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("VIP八折券", text(list.getChildAt(0), R.id.desTv));
        ((EditText) cards.findViewById(R.id.lecture_input_et)).setText("CARD50");
        cards.findViewById(R.id.actionBt).performClick();
        // A redeemed code adds one card, taking the list from one row to two, and the success
        // toast follows.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        ((EditText) cards.findViewById(R.id.lecture_input_et)).setText("CARD50");
        cards.findViewById(R.id.actionBt).performClick();
        waitFor(() -> "code already used".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The orders row lists only paid orders, by year; one opens its detail. Unpaid, the list is empty. */
    @Test
    public void ordersListOnlyPaidOnes() {
        logIn(server);
        PayRecordActivity empty = Robolectric.buildActivity(PayRecordActivity.class,
                tapMineRow(R.id.mil_fragment_mine_trade_order)).setup().get();
        // With no paid order, the screen shows its empty view instead of the list.
        waitFor(() -> empty.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        server.markPaid("6001");
        // A new screen is built after the payment so that its load sees order 6001 as paid.
        PayRecordActivity orders = Robolectric.setupActivity(PayRecordActivity.class);
        ExpandableListView list = orders.findViewById(R.id.elv_data);
        waitFor(() -> list.getChildCount() >= 2);
        // In the expandable list, child 0 is the year group header and child 1 is the order under
        // it.
        assertEquals("2024", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("税务专题", text(list.getChildAt(1), R.id.tv_name));
        list.getChildAt(1).performClick();
        CostDetailActivity cost = follow(orders, CostDetailActivity.class);
        waitFor(() -> text(cost, R.id.tv_type).equals("税务专题"));
    }

    /** My courses lists the package and the course of paid orders. */
    @Test
    public void myCoursesListPaidPackageAndCourse() {
        logIn(server);
        server.markPaid("6001");
        // Order 6003, for target 2001, is stored unpaid and then marked paid, so it takes the same
        // path as 6001.
        server.addRecord("orders", "{\"id\":\"6003\",\"user_id\":\"1001\",\"trade_type\":\"1\",\"target_id\":\"2001\",\"paid\":false}");
        server.markPaid("6003");
        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class, tapMineRow(R.id.myCourseMil)).setup().get();
        LinearLayout packages = mine.findViewById(R.id.subjectLy);
        waitFor(() -> packages.getChildCount() == 1);
        assertEquals("两门税务课", text(packages.getChildAt(0), R.id.subject_des));
        // Tapping buyTv brings up the course list checked below.
        mine.findViewById(R.id.buyTv).performClick();
        RecyclerView courses = rows(mine.getWindow().getDecorView(), R.id.data_easyRecyclerView, 1);
        assertEquals("财务入门", text(courses.getChildAt(0), R.id.courseTitleTv));
    }
}
