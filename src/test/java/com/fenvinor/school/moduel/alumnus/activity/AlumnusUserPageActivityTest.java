package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.centre;
import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.alumnus.fragment.MyAlumnusListFragment;
import com.fenvinor.school.moduel.alumnus.fragment.MyPostListFragment;
import com.fenvinor.school.moduel.mine.fragment.RecommendCourseFragment;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlumnusUserPageActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() {
        logIn(server);
        app = startApp();
    }

    @After
    public void tearDown() {
        app.destroy();
    }

    /** Opens the profile of the square's top creator (张老师), as a tap on the creator card does. */
    private AlumnusUserPageActivity openCreatorProfile() {
        MainActivity main = app.get();
        main.findViewById(R.id.tab3).performClick();
        ViewGroup stars = main.findViewById(R.id.starLly);
        waitFor(() -> stars.getChildCount() == 1);
        stars.getChildAt(0).performClick();
        // Robolectric only recorded the card's start, so the profile is built from that intent; it
        // counts as loaded once its name view shows the creator's name.
        AlumnusUserPageActivity page = Robolectric.buildActivity(AlumnusUserPageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "张老师".equals(text(page.getWindow().getDecorView(), R.id.nameTv)));
        return page;
    }

    /**
     * Takes the first fragment of the tab's class held by the profile's fragment manager and
     * returns the list in its dataRly; with no such fragment it fails with an AssertionError
     * naming the class.
     */
    private static RecyclerView list(AlumnusUserPageActivity page, Class<? extends Fragment> tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((EasyRecyclerView) f.getView().findViewById(R.id.dataRly)).getRecyclerView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Picks the fragment by its place in the manager's list, 0 for the followed and 1 for the fans
     * in the test below, and takes the EasyRecyclerView that is its view's first child; this
     * depends on the order the fragments were added.
     */
    private static RecyclerView peopleList(CommunityUserActivity people, int page) {
        Fragment f = people.getSupportFragmentManager().getFragments().get(page);
        return ((EasyRecyclerView) ((ViewGroup) f.getView()).getChildAt(0)).getRecyclerView();
    }

    /** A creator's profile is followed and unfollowed; the server keeps the follow in between. */
    @Test
    public void profileFollowsAndUnfollows() {
        AlumnusUserPageActivity page = openCreatorProfile();
        View follow = page.findViewById(R.id.addTv);
        assertEquals("关注", centre(follow));
        follow.performClick();
        waitFor(() -> server.records("follows").size() == 1 && "已关注".equals(centre(follow)));
        // 1002 is the creator's user id, the same idol seeded in the followers test.
        assertEquals("1002", server.records("follows").get(0).get("idol_id").getAsString());
        follow.performClick();
        waitFor(() -> server.records("follows").isEmpty() && "关注".equals(centre(follow)));
    }

    /** The profile's tabs list the teacher's posts (a post opens its detail), courses and circles. */
    @Test
    public void profileTabsListPostsCoursesAndCircles() {
        AlumnusUserPageActivity page = openCreatorProfile();
        RecyclerView posts = list(page, MyPostListFragment.class);
        // The creator has one post here.
        waitFor(() -> posts.getChildCount() == 1);
        assertEquals("欢迎大家来交流#财务交流圈#", text(posts.getChildAt(0), R.id.contentTv));
        posts.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8001", detail.getStringExtra("post_id"));
        page.findViewById(R.id.courseTv).performClick();
        waitFor(() -> list(page, RecommendCourseFragment.class).getAdapter().getItemCount() == 1);
        page.findViewById(R.id.alumnusTv).performClick();
        RecyclerView circles = list(page, MyAlumnusListFragment.class);
        // Two circles in the adapter is not enough: a row must also be laid out before the first
        // one is read.
        waitFor(() -> circles.getAdapter().getItemCount() == 2 && circles.getChildCount() > 0);
        assertEquals("财务交流圈", text(circles.getChildAt(0), R.id.alumnusTitleTv));
    }

    /** The Mine tab's followers row lists whom the user follows and the fans; following a fan back is kept. */
    @Test
    public void followersListIdolsAndFollowsAFanBack() {
        // Seeds user 1001 following 1002 and user 1003 following 1001, so each list starts with
        // one person.
        server.addRecord("follows", "{\"user_id\": \"1001\", \"idol_id\": \"1002\"}");
        server.addRecord("follows", "{\"user_id\": \"1003\", \"idol_id\": \"1001\"}");
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.followMeMil).performClick();
        CommunityUserActivity people = Robolectric.buildActivity(CommunityUserActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView idols = peopleList(people, 0);
        RecyclerView fans = peopleList(people, 1);
        waitFor(() -> idols.getChildCount() == 1 && fans.getChildCount() == 1);
        assertEquals("张老师", text(idols.getChildAt(0), R.id.nameTv));
        assertEquals("已关注", centre(idols.getChildAt(0).findViewById(R.id.actionTv)));
        assertEquals("微信学员", text(fans.getChildAt(0), R.id.nameTv));
        fans.getChildAt(0).findViewById(R.id.actionTv).performClick();
        // Following the fan back adds a third record, appended after the two seeded ones, with the
        // fan as idol.
        waitFor(() -> server.records("follows").size() == 3);
        assertEquals("1003", server.records("follows").get(2).get("idol_id").getAsString());
    }
}
