/*
 * Exercises the income screen: the balance and earnings display, withdrawal to WeChat, the
 * low-balance dialog, and the invitation-code dialogs. Calling logIn with 2 selects the account
 * with user id 1003, while plain logIn selects the default one. A withdrawal is confirmed both by
 * the dialog shown and by the records the server kept. enterCode and waitForDialog wrap the dialog
 * fragments, which are looked up by tag.
 */
package com.fenvinor.school.moduel.invite.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.dialog.GetMoneyDialog;
import com.fenvinor.school.moduel.invite.dialog.MoneySuccessDialog;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The Mine income row shows my balance and earnings; withdrawing pays the balance to my bound WeChat. */
    @Test
    public void incomeRowShowsBalanceAndWithdrawsToWechat() {
        // Account index 2 has user id 1003 and a 25.00 balance that can be withdrawn to WeChat.
        logIn(server, 2);
        MainActivity main = launch();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.userProjectPll).performClick();
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView available = income.findViewById(R.id.available_price);
        waitFor(() -> available.getText().length() > 0);
        assertEquals("25.00", available.getText().toString());
        assertEquals("累计提现15.00元", ((TextView) income.findViewById(R.id.accumulate_money)).getText().toString());
        income.findViewById(R.id.benefit_note_tv).performClick();
        // The explanation link is the release wap base URL plus income_note.html, with the user id
        // as a query parameter.
        assertEquals(MaUrlConstant.WAP_RELEASE_URL + "income_note.html?user_id=1003", shadowOf(income).getNextStartedActivity().getStringExtra("url"));
        RecyclerView earnings = ((EasyRecyclerView) income.findViewById(R.id.scholarLy)).getRecyclerView();
        waitFor(() -> earnings.getChildCount() > 0);
        assertEquals("好友购买《财务入门》", ((TextView) earnings.getChildAt(0).findViewById(R.id.benifit_name)).getText().toString());

        income.findViewById(R.id.get_money).performClick();
        // The withdrawal is answered asynchronously, so the test waits for MoneySuccessDialog
        // before reading its note.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoneySuccessDialog);
        TextView note = ShadowDialog.getLatestDialog().findViewById(R.id.get_money_note);
        assertEquals("提现成功，25.00元已转入微信零钱", note.getText().toString());
        // The stored withdrawal must belong to user 1003, the same account whose balance was
        // shown.
        assertEquals("1003", server.records("withdrawals").get(0).get("user_id").getAsString());
    }

    /** Without WeChat bound, withdrawing binds WeChat first; where WeChat is missing, nothing is withdrawn. */
    @Test
    public void withdrawWithoutWechatAsksForWechatFirst() {
        logIn(server);
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        income.findViewById(R.id.get_money).performClick();
        // The default account has no WeChat bound and no WeChat client is present, so the attempt
        // ends in the install toast and no withdraw request is sent.
        waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("distribution_withdraw").isEmpty());
    }

    /** A balance too small to withdraw explains the withdrawal conditions instead. */
    @Test
    public void smallBalanceShowsTheWithdrawalConditions() {
        // The wallet record is seeded before logging in and launching, so the screen's first load
        // already sees the 5.00 balance.
        server.setRecords("wallet_detail", "{\"withdrawable_balance\": \"5.00\", \"has_seller\": \"0\"}");
        logIn(server, 2);
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        income.findViewById(R.id.get_money).performClick();
        // GetMoneyDialog appears in place of a withdrawal, and no withdrawal record is stored.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GetMoneyDialog);
        assertTrue(server.records("withdrawals").isEmpty());
    }

    /** A wrong invitation code is refused and asks again; the right one binds the inviter. */
    @Test
    public void wrongInvitationCodeAsksAgainRightOneIsSet() {
        logIn(server);
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        income.findViewById(R.id.verify_code).performClick();
        enterCode(income, "X0000");
        // X0000 is not a known code; the server's message is shown word for word in ResultDialog's
        // tip.
        View result = waitForDialog(income, "ResultDialog");
        assertEquals("no such invite code", ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
        result.findViewById(R.id.btn_comfirm).performClick();
        enterCode(income, "T1002");
        // Waiting for the stored record first makes sure the ResultDialog found next is the reply
        // to T1002 and not the earlier one.
        waitFor(() -> server.records("invite_codes").size() == 1);
        result = waitForDialog(income, "ResultDialog");
        assertEquals("invite code set", ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
    }

    /**
     * Waits for the input dialog, types the code and confirms it; the dialog must be showing,
     * since its view is read.
     */
    private static void enterCode(IncomeActivity income, String code) {
        View dialog = waitForDialog(income, "InputInvitationCodeDialog");
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.btn_comfirm).performClick();
    }

    /**
     * A fragment found by tag may not be added yet or may have no shown view. Waiting until all
     * four checks hold means the returned view belongs to the dialog now on screen.
     */
    private static View waitForDialog(IncomeActivity income, String tag) {
        waitFor(() -> {
            Fragment f = income.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isAdded() && f.getView() != null && f.getView().isShown();
        });
        return income.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
