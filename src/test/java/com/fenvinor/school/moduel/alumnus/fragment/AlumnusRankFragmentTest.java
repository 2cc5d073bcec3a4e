package com.fenvinor.school.moduel.alumnus.fragment;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.centre;
import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlumnusRankFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;
    private MainActivity main;

    @Before
    public void setUp() {
        // setUp does not log in, so loggedOutJoinAsksForLogin relies on this state, while the
        // other tests log in after the app is already open.
        app = startApp();
        main = app.get();
        main.findViewById(R.id.tab3).performClick();
    }

    @After
    public void tearDown() {
        app.destroy();
    }

    /**
     * The first idle runs pending work, and the 300 ms advance covers anything delayed. An unknown
     * tag makes findFragmentByTag return null and this throws.
     */
    private View top(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The square's king button opens the circle ranking; joining a circle from it is kept. */
    @Test
    public void circleRankingJoins() {
        logIn(server);
        main.findViewById(R.id.kingTv).performClick();
        RecyclerView list = top("AlumnusRankFragment").findViewById(R.id.dataLly);
        // Two circles are listed; row 1, the second, is the one joined.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("税务学习圈", text(list.getChildAt(1), R.id.alumnusTitleTv));
        list.getChildAt(1).findViewById(R.id.addTv).performClick();
        // The button's centre text changes to "已加入" only after the join has been handled, so this
        // wait orders the record check below.
        waitFor(() -> "已加入".equals(centre(list.getChildAt(1).findViewById(R.id.addTv))));
        // Index 1 because one membership record exists before the join.
        assertEquals("7002", server.records("members").get(1).get("community_id").getAsString());
    }

    /** The star button opens the creator ranking, "more" lists all creators; follow and unfollow are kept. */
    @Test
    public void creatorRankingFollowsAndUnfollows() {
        logIn(server);
        main.findViewById(R.id.starRankTv).performClick();
        View stars = top("AlumnusStarRankFragment");
        // The first-place score appears once the creator ranking has loaded; the duration below is
        // formatted as hours and minutes, e.g. "1h23m".
        waitFor(() -> "120分".equals(text(stars, R.id.oneScoreTv)));
        assertEquals("1h23m", text(stars, R.id.oneDurationTv));
        stars.findViewById(R.id.checkMoreTv).performClick();
        RecyclerView list = ((EasyRecyclerView) top("AlumnusAllBloggerFragment").findViewById(R.id.dataRly)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("张老师", text(list.getChildAt(0), R.id.bloggerNameTv));
        list.getChildAt(0).findViewById(R.id.addTv).performClick();
        // The first click follows: one follow record appears with the creator's id as idol_id, and
        // the button turns to "取消关注".
        waitFor(() -> server.records("follows").size() == 1);
        assertEquals("1002", server.records("follows").get(0).get("idol_id").getAsString());
        waitFor(() -> "取消关注".equals(centre(list.getChildAt(0).findViewById(R.id.addTv))));
        // A second click on the same button unfollows, which must empty the follow records again.
        list.getChildAt(0).findViewById(R.id.addTv).performClick();
        waitFor(() -> server.records("follows").isEmpty());
    }

    /** Joining a circle from the ranking asks a logged-out user to log in and sends nothing. */
    @Test
    public void loggedOutJoinAsksForLogin() {
        main.findViewById(R.id.kingTv).performClick();
        RecyclerView list = top("AlumnusRankFragment").findViewById(R.id.dataLly);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.addTv).performClick();
        // Logged out, the join click starts LoginActivity instead, and no join_community request
        // may be recorded.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("join_community").isEmpty());
    }
}
