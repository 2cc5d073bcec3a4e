/*
 * Drives the course-package detail screen and its group-buy screens under Robolectric against the
 * shared StandInServer. It checks both what the screens show and what orders and payment requests
 * reach the server. Each test logs in, opens a screen with the intent extras the app itself sends,
 * clicks views, and uses waitFor to block until asynchronous answers are bound. The BuyTesting
 * helpers return a shown dialog's view (dialog), build the activity a screen started (follow),
 * wait for a list to hold rows (rows) and read a text view (text). Order assertions index into
 * server.records("orders"), so they depend on how many orders are already on the server before the
 * test acts.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.buy.BuyTesting.dialog;
import static com.fenvinor.school.moduel.buy.BuyTesting.follow;
import static com.fenvinor.school.moduel.buy.BuyTesting.rows;
import static com.fenvinor.school.moduel.buy.BuyTesting.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayDialog;
import com.fenvinor.school.pay.CoursePaySuccessActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseTopicDetailActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so this initializer resets the one
     * shared server before every test.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /** Opens package 9001 the way the app's package links do, and waits for its detail. */
    private CourseTopicDetailActivity openPackage() {
        // The package id travels as a string extra, and it must match a package the server holds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTopicDetailActivity.class).putExtra("package_id", "9001");
        CourseTopicDetailActivity activity = Robolectric.buildActivity(CourseTopicDetailActivity.class, intent).setup().get();
        // Blocking until the list has one row makes sure the detail answer has been bound before
        // callers read or click anything.
        rows(activity.getWindow().getDecorView(), R.id.rv_activity_course_topic_detail_list, 1);
        return activity;
    }

    /** The package page lists its courses; buying it checks out as trade type 6, and the unpaid order opens no success page. */
    @Test
    public void buyingPackageMakesUnpaidOrder() {
        logIn(server);
        CourseTopicDetailActivity activity = openPackage();
        // Reading the introduction first confirms the detail data is on screen before the buy
        // button is clicked.
        assertEquals("税务入门两门课，一次学完", ((TextView) activity.findViewById(R.id.tv_activity_course_topic_detail_introduce)).getText().toString());
        activity.findViewById(R.id.tv_activity_course_topic_detail_buy_direct).performClick();
        // The direct purchase opens OwnBuyDialog, and its price must be the package's full price.
        View dialog = dialog(activity, OwnBuyDialog.class);
        assertEquals("199", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        // Alipay is picked before cl_buy submits the order, which routes the payment request to
        // the alipay endpoint waited on below.
        dialog.findViewById(R.id.rl_ali).performClick();
        dialog.findViewById(R.id.cl_buy).performClick();
        // The order list holds two orders before checkout, so a size of 3 means the checkout
        // appended one, and index 2 is that new order.
        waitFor(() -> server.records("orders").size() == 3);
        JsonObject order = server.records("orders").get(2);
        assertEquals("6", order.get("trade_type").getAsString());
        assertEquals("9001", order.get("target_id").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        // The payment request comes after the order is made. With payment never confirmed, no
        // activity is started, so the success page stays closed.
        waitFor(() -> server.requests("alipay").size() == 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Only an order the stand-in marks paid counts: then the package page offers no purchase. */
    @Test
    public void paidPackageHidesPurchase() {
        logIn(server);
        // With no paid order yet, the first load of the page shows the purchase bar.
        assertEquals(View.VISIBLE, openPackage().findViewById(R.id.ll_activity_course_topic_detail_purchase).getVisibility());
        // After order 6001 is marked paid, a freshly opened page loads the package again, and the
        // bar must then be gone.
        server.markPaid("6001");
        assertEquals(View.GONE, openPackage().findViewById(R.id.ll_activity_course_topic_detail_purchase).getVisibility());
    }

    /** Coming back after paying reloads the package page; its teacher is shown once, not once per return. */
    @Test
    public void returningShowsTeachersOnce() {
        logIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTopicDetailActivity.class).putExtra("package_id", "9001");
        // The controller is kept so the same activity instance can be paused, stopped, restarted
        // and resumed, as when the user leaves to pay and returns.
        ActivityController<CourseTopicDetailActivity> page = Robolectric.buildActivity(CourseTopicDetailActivity.class, intent).setup();
        // This container reference stays valid across the restart because the activity is not
        // recreated, so its child count shows any duplicated teacher views.
        ViewGroup teachers = page.get().findViewById(R.id.rl_activity_course_topic_detail_teacher_container);
        waitFor(() -> teachers.getChildCount() == 1);
        // The order is marked paid while the page is stopped, so only the reload on return can
        // pick up the change.
        page.pause().stop();
        server.markPaid("6001");
        page.restart().resume();
        // The purchase bar disappearing proves the reload has finished. A count of 2 below would
        // mean the reload added the teacher view again instead of replacing it.
        waitFor(() -> page.get().findViewById(R.id.ll_activity_course_topic_detail_purchase).getVisibility() == View.GONE);
        assertEquals(1, teachers.getChildCount());
    }

    /** Group buy lists the package's open groups; starting one (type 5) and joining one (type 4) make unpaid orders. */
    @Test
    public void groupBuyStartsAndJoinsUnpaid() {
        logIn(server);
        CourseTopicDetailActivity detail = openPackage();
        detail.findViewById(R.id.tv_activity_course_topic_detail_buy_group).performClick();
        // follow builds the CourseTopicGroupActivity that the group-buy button started.
        CourseTopicGroupActivity groups = follow(detail, CourseTopicGroupActivity.class);
        RecyclerView list = rows(groups.getWindow().getDecorView(), R.id.rv_activity_course_topic_group_recyclerview, 1);
        assertEquals("张老师", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_group_purchase_list_name)).getText().toString());
        // The pay button below the group list starts a new group rather than joining a listed one.
        groups.findViewById(R.id.tv_activity_course_topic_group_pay).performClick();
        View start = dialog(groups, PayDialog.class);
        // Choosing Alipay sends the start through the alipay endpoint. The start request's target
        // is 8101, not the package id.
        start.findViewById(R.id.rl_dialog_pay_alipay).performClick();
        start.findViewById(R.id.cl_dialog_pay_confirm_container).performClick();
        waitFor(() -> server.requests("alipay").size() == 1);
        assertEquals("5", server.requests("alipay").get(0).get("trade_type").getAsString());
        assertEquals("8101", server.requests("alipay").get(0).get("target_id").getAsString());
        ((PayDialog) groups.getSupportFragmentManager().findFragmentByTag("PayDialog")).dismissAllowingStateLoss();
        // The first dialog must be fully removed before joining, or the lookup below could return
        // the old dialog's view.
        waitFor(() -> groups.getSupportFragmentManager().findFragmentByTag("PayDialog") == null);
        // Joining goes through the first listed group's own join button.
        list.getChildAt(0).findViewById(R.id.tv_item_group_purchase_list_join).performClick();
        View join = dialog(groups, PayDialog.class);
        // No payment option is tapped this time, so confirming uses the dialog's default, which
        // must reach the weixinpay endpoint.
        join.findViewById(R.id.cl_dialog_pay_confirm_container).performClick();
        waitFor(() -> server.requests("weixinpay").size() == 1);
        assertEquals("4", server.requests("weixinpay").get(0).get("trade_type").getAsString());
        // The join request targets the listed group 8501.
        assertEquals("8501", server.requests("weixinpay").get(0).get("target_id").getAsString());
        // Index 3 is the fourth order: the two already present, then the start's order and this
        // join's order.
        assertFalse(server.records("orders").get(3).get("paid").getAsBoolean());
    }

    /** An ended group's detail offers "参加其他拼团", which lists that package's groups; starting one shows the tips. */
    @Test
    public void joinOtherGroupListsThePackagesGroups() {
        logIn(server, 2);
        // Group 8504's detail is opened together with its package id, which the detail must pass
        // on to the group list.
        Intent ended = new Intent(RuntimeEnvironment.getApplication(), TopicGroupDetailActivity.class)
                .putExtra("group_id", "8504").putExtra("package_id", "9001");
        TopicGroupDetailActivity detail = Robolectric.buildActivity(TopicGroupDetailActivity.class, ended).setup().get();
        // The confirm label is set only after the group's answer arrives, so the test waits for it
        // before clicking.
        waitFor(() -> text(detail, R.id.tv_activity_group_purchase_detail_confirm).equals("参加其他拼团"));
        detail.findViewById(R.id.tv_activity_group_purchase_detail_confirm).performClick();
        CourseTopicGroupActivity groups = follow(detail, CourseTopicGroupActivity.class);
        rows(groups.getWindow().getDecorView(), R.id.rv_activity_course_topic_group_recyclerview, 1);
        // The group list request must carry the package id taken from the ended group's intent.
        assertEquals("9001", server.requests("group_getlist").get(0).get("target_id").getAsString());
        groups.findViewById(R.id.tv_activity_course_topic_group_pay).performClick();
        assertEquals(View.VISIBLE, dialog(groups, PayDialog.class).findViewById(R.id.ll_dialog_pay_tip).getVisibility());
    }

    /** The success page of a started group (as CourseTopicGroupActivity opens it) leads to the group's detail, open to join. */
    @Test
    public void startedGroupLeadsToItsDetail() {
        logIn(server);
        // tipInfo is a list of strings, so it needs putStringArrayListExtra. The other extras are
        // plain strings.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), CoursePaySuccessActivity.class)
                .putExtra("group_id", "8501").putExtra("name", "税务专题").putExtra("price", "149.00")
                .putExtra("origin_price", "199.00").putExtra("package_id", "9001")
                .putStringArrayListExtra("tipInfo", new ArrayList<>(Arrays.asList("拼团成功后即可学习")));
        CoursePaySuccessActivity success = Robolectric.buildActivity(CoursePaySuccessActivity.class, started).setup().get();
        assertEquals("拼团已发起，邀请好友参团，成团后即可学习", text(success, R.id.tv_activity_course_pay_success_info));
        success.findViewById(R.id.tv_activity_course_pay_success_complete).performClick();
        // The complete button starts the group's detail, built here from the started intent.
        TopicGroupDetailActivity detail = follow(success, TopicGroupDetailActivity.class);
        // The people count is filled in only after the group's answer arrives. The text reads as a
        // three-person group still two members short.
        waitFor(() -> text(detail, R.id.tv_activity_group_purchase_detail_number_of_people).equals("3人团，还差2人"));
        assertEquals("立即参团", text(detail, R.id.tv_activity_group_purchase_detail_confirm));
    }
}
