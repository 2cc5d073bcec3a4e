/*
 * Checks the invite screen reached from the wallet: the invite code, the friend count and list,
 * the invite records, the count after recreation, the share QR and the double-points note. Every
 * test logs in and opens the screen through the wallet's go-invite button, using the intent the
 * wallet started, so the screen gets the same extras a real tap would give it.
 */
package com.fenvinor.school.moduel.distribution;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.readQr;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.invite.activity.IncomeActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroAndInviteActivityTest {
    /**
     * Reset once per test instance, which JUnit creates anew for each test.
     */
    private final StandInServer server = StandInServer.shared().reset();

    private IntroAndInviteActivity openFromWallet() {
        logIn(server);
        IncomeActivity income = Robolectric.setupActivity(IncomeActivity.class);
        income.findViewById(R.id.tv_go_invite).performClick();
        // peek leaves the started intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(income).peekNextStartedActivity() != null);
        // The intent's target isn't checked; whatever the wallet started is built as the invite
        // screen.
        return Robolectric.buildActivity(IntroAndInviteActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
    }

    /** The wallet's "go invite" shows my invite code, the friends I invited and my invite records. */
    @Test
    public void goInviteShowsCodeFriendsAndRecords() {
        IntroAndInviteActivity intro = openFromWallet();
        assertEquals("S1001", ((TextView) intro.findViewById(R.id.tv_my_invite_code)).getText().toString());
        TextView friendsTab = intro.findViewById(R.id.friendListTv);
        // The count in the tab label is filled in once the friends reply arrives, so it is awaited
        // before the tab is opened.
        waitFor(() -> "好友列表(1)".equals(friendsTab.getText().toString()));
        friendsTab.performClick();
        RecyclerView friends = ((EasyRecyclerView) intro.findViewById(R.id.scholarLy)).getRecyclerView();
        waitFor(() -> friends.getChildCount() > 0);
        assertEquals("12.00元", ((TextView) friends.getChildAt(0).findViewById(R.id.give_money)).getText().toString());

        intro.findViewById(R.id.invite_record).performClick();
        waitFor(() -> intro.getSupportFragmentManager().findFragmentByTag("InviteDetailFragment") != null);
        View records = intro.getSupportFragmentManager().findFragmentByTag("InviteDetailFragment").getView();
        // The records list reuses the scholarLy id of the friends list, so it is looked up inside
        // the fragment's own view; searching from the activity could return the friends list
        // instead.
        RecyclerView log = ((EasyRecyclerView) records.findViewById(R.id.scholarLy)).getRecyclerView();
        waitFor(() -> log.getChildCount() > 0);
        assertEquals("+5解冻额度", ((TextView) log.getChildAt(0).findViewById(R.id.score_num)).getText().toString());
    }

    /** The screen is made again, as after a rotation: the friends tab still shows the friend count. */
    @Test
    public void recreatedScreenStillCountsFriends() {
        // A second invite screen is built from the first one's intent, while the first stays
        // alive.
        ActivityController<IntroAndInviteActivity> intro = Robolectric.buildActivity(IntroAndInviteActivity.class,
                openFromWallet().getIntent()).setup();
        waitFor(() -> "好友列表(1)".equals(((TextView) intro.get().findViewById(R.id.friendListTv)).getText().toString()));
        // recreate tears the activity down and builds a new one as a configuration change would,
        // so any view held from before is stale.
        intro.recreate();
        // The tab is looked up again through get(), which now returns the recreated instance.
        TextView friendsTab = intro.get().findViewById(R.id.friendListTv);
        waitFor(() -> "好友列表(1)".equals(friendsTab.getText().toString()));
    }

    /** The share button shows my invite QR; the double-points link explains which friends' points count double. */
    @Test
    public void inviteQrAndDoublePointsNote() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
        IntroAndInviteActivity intro = openFromWallet();
        intro.findViewById(R.id.share_btn).performClick();
        ImageView qr = intro.getSupportFragmentManager().findFragmentByTag("ScanMyQRDialog").getView().findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() != null);
        // readQr decodes the bitmap, and the link must carry the same S1001 code the screen shows.
        assertEquals(server.baseUrl() + "wap/invite?code=S1001",
                readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        TextView doublePoint = intro.findViewById(R.id.double_point);
        ((Spanned) doublePoint.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(doublePoint);
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.ponitLy);
        // The test waits until the dialog's point list holds exactly one row.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("10", ((TextView) rows.getChildAt(0).findViewById(R.id.my_point)).getText().toString());
    }
}
