package com.fenvinor.school.moduel.alumnus.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.alumnus.activity.AlumnusSquareActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void tearDown() {
        app.destroy();
    }

    /**
     * Callers must assign nothing else to app; tearDown destroys whatever this or the third test
     * set.
     */
    private MainActivity openCommunityTab() {
        app = startApp();
        app.get().findViewById(R.id.tab3).performClick();
        return app.get();
    }

    /**
     * The view with that id must be a TextView under row, or the cast or lookup throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** SuperTextView's centre text (the stand-in's second child). */
    public static String centre(View superTextView) {
        return ((TextView) ((ViewGroup) superTextView).getChildAt(1)).getText().toString();
    }

    /** The Community tab shows good and hot circles, creators and great posts; a join is kept. */
    @Test
    public void squareShowsCirclesCreatorsPostsAndJoins() {
        logIn(server);
        MainActivity main = openCommunityTab();
        ViewGroup good = main.findViewById(R.id.qualityLly);
        ViewGroup hot = main.findViewById(R.id.hotLly);
        ViewGroup stars = main.findViewById(R.id.starLly);
        ViewGroup posts = main.findViewById(R.id.topicLly);
        // All four sections load asynchronously, so the test waits for every expected count (2, 1,
        // 1, 1) before asserting any of them.
        waitFor(() -> good.getChildCount() == 2 && hot.getChildCount() == 1 && stars.getChildCount() == 1 && posts.getChildCount() == 1);
        assertEquals("财务交流圈", text(good.getChildAt(0), R.id.alumnusTitleTv));
        assertEquals("张老师", text(stars.getChildAt(0), R.id.nameTv));
        assertEquals("欢迎大家来交流", text(posts.getChildAt(0), R.id.contentTv));
        // Before the click the hot circle's button reads "加入"; after it, the wait below expects
        // "已加入".
        assertEquals("加入", centre(hot.getChildAt(0).findViewById(R.id.addTv)));
        hot.getChildAt(0).findViewById(R.id.addTv).performClick();
        waitFor(() -> "已加入".equals(centre(hot.getChildAt(0).findViewById(R.id.addTv))));
        // Index 1 because one membership record exists before the join.
        JsonObject joined = server.records("members").get(1);
        assertEquals("1001", joined.get("user_id").getAsString());
        assertEquals("7002", joined.get("community_id").getAsString());
    }

    /** A logged-out join opens login and sends no join: nothing is kept and the row does not show 已加入. */
    @Test
    public void loggedOutJoinIsRefused() {
        MainActivity main = openCommunityTab();
        ViewGroup hot = main.findViewById(R.id.hotLly);
        waitFor(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).findViewById(R.id.addTv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answered("join_community"));
        assertEquals(0, server.requests("join_community").size());
        // Both the button text and the unchanged member count of one show the click left no joined
        // state.
        assertNotEquals("已加入", centre(hot.getChildAt(0).findViewById(R.id.addTv)));
        assertEquals(1, server.records("members").size());
    }

    /** My circles' "other circles" link opens the square as its own screen; a missing advert hides the ad slot. */
    @Test
    public void squareScreenFromMyCirclesHidesAMissingAd() {
        logIn(server);
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.MyCommunityMil).performClick();
        // Lets the fragment transaction from the my-circles click commit, so findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag("MyAlumnusRankFragment").getView().findViewById(R.id.otherAlumnusTv).performClick();
        AlumnusSquareActivity square = Robolectric.buildActivity(AlumnusSquareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup good = square.findViewById(R.id.qualityLly);
        // Waits for the circles and for the missing advert to hide the banner, since either may
        // arrive last.
        waitFor(() -> good.getChildCount() == 2 && square.findViewById(R.id.bannerIv).getVisibility() == View.GONE);
        // The first advert request must carry advert_id "1004".
        assertEquals("1004", server.requests("advert_course1").get(0).get("advert_id").getAsString());
    }
}
