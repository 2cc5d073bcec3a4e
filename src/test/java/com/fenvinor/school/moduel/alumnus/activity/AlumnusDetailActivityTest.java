package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlumnusDetailActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() {
        // Logging in before startApp lets MainActivity start with the user already set.
        logIn(server);
        app = startApp();
    }

    @After
    public void tearDown() {
        app.destroy();
    }

    /**
     * True when a members record pairs user 1001 with the circle; getAsString compares ids as
     * text, so a numeric or a string id in the record both match.
     */
    private boolean isMember(String community) {
        return server.records("members").stream().anyMatch(m -> m.get("user_id").getAsString().equals("1001")
                && m.get("community_id").getAsString().equals(community));
    }

    /** Opens the circle as AlumnusDetailActivity.startActivity does, and waits for its detail. */
    static AlumnusDetailActivity open(Intent intent) {
        AlumnusDetailActivity detail = Robolectric.buildActivity(AlumnusDetailActivity.class, intent).setup().get();
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.alumnusTitleTv).isEmpty());
        return detail;
    }

    /** A circle opened from the square is joined through its join dialog; the server keeps the member. */
    @Test
    public void circleFromTheSquareIsJoinedThroughTheDialog() {
        MainActivity main = app.get();
        main.findViewById(R.id.tab3).performClick();
        ViewGroup good = main.findViewById(R.id.qualityLly);
        waitFor(() -> good.getChildCount() == 2);
        good.getChildAt(1).performClick();
        // The click only recorded the start on MainActivity's shadow; open builds the circle from
        // that intent.
        AlumnusDetailActivity detail = open(shadowOf(main).getNextStartedActivity());
        assertEquals("税务学习圈", text(detail.getWindow().getDecorView(), R.id.alumnusTitleTv));
        View checkMore = detail.findViewById(R.id.checkMoreTv);
        assertEquals(View.VISIBLE, checkMore.getVisibility());
        // The row is visible before the join and gone after it; its click brings up the join
        // dialog read below.
        checkMore.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.addTv).performClick();
        waitFor(() -> isMember("7002") && !dialog.isShowing());
        assertEquals(View.GONE, checkMore.getVisibility());
    }

    /** A member sees the circle's members and quits it there; the server drops the member. */
    @Test
    public void memberListsMembersAndQuits() {
        // Seeding the record on the server makes the user a member before the circle opens, so the
        // member count below is 1.
        server.addRecord("members", "{\"community_id\": \"7002\", \"user_id\": \"1001\", \"user_name\": \"示例学员\"}");
        AlumnusDetailActivity detail = open(new Intent(app.get(), AlumnusDetailActivity.class).putExtra("community_id", "7002"));
        detail.findViewById(R.id.morePeopleTv).performClick();
        // Idling runs the fragment transaction the click queued, so AlumnusUserFragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View members = detail.getSupportFragmentManager().findFragmentByTag("AlumnusUserFragment").getView();
        waitFor(() -> "圈子校友（1）".equals(text(members, R.id.titleTv)));
        RecyclerView list = ((EasyRecyclerView) members.findViewById(R.id.userRly)).getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        // The quit is seen first on the server, then in the members fragment leaving the manager.
        members.findViewById(R.id.deleteTv).performClick();
        waitFor(() -> !isMember("7002"));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("AlumnusUserFragment") == null);
    }

    /** The Mine tab's my-circles row lists the circles the user joined; a row opens the circle. */
    @Test
    public void myCirclesListJoinedCircles() {
        server.addRecord("members", "{\"community_id\": \"7001\", \"user_id\": \"1001\"}");
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.MyCommunityMil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued work, a further 100 ms of main-looper time lets messages posted with
        // that delay run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup rows = main.getSupportFragmentManager().findFragmentByTag("MyAlumnusRankFragment").getView().findViewById(R.id.dataLly);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("财务交流圈", text(rows.getChildAt(0), R.id.alumnusTitleTv));
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlumnusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7001", next.getStringExtra("community_id"));
    }

    /** A post of a circle the user has not joined does not open: the join dialog is offered instead. */
    @Test
    public void nonMemberTappingAPostIsAskedToJoin() {
        AlumnusDetailActivity detail = open(new Intent(app.get(), AlumnusDetailActivity.class).putExtra("community_id", "7001"));
        ((ViewGroup) detail.findViewById(R.id.postsLly)).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.addTv) != null);
        // No start was recorded: the post's detail stayed closed.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }
}
