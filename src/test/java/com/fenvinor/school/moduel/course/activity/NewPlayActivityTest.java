package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {
    private final StandInServer server = StandInServer.shared();

    @Before
    public void setUp() {
        server.reset();
    }

    /** J27: a course opened by id loads its detail into the tabs and its first lesson into the player. */
    @Test
    public void opensCourseByIdWithItsTabsAndFirstLesson() {
        NewPlayActivity activity = openCourse("2001");
        assertEquals("财务入门", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("第一讲 会计要素", ((JRXYVideoPlayer) activity.findViewById(R.id.videoPlayer)).getTitleTextView().getText().toString());
        assertEquals("2001", server.requests("course_detail").get(0).get("course_id").getAsString());
    }

    /** A paid lesson of an unbought course is not played: the user is told it must be unlocked. */
    @Test
    public void lockedLessonIsNotPlayed() {
        NewPlayActivity activity = openCourse("2001");
        RecyclerView catalog = ((EasyRecyclerView) activity.findViewById(R.id.catalogLly)).getRecyclerView();
        waitFor(() -> catalog.getChildCount() == 2);
        catalog.getChildAt(1).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("剩余课程需付费解锁", ShadowToast.getTextOfLatestToast());
        assertEquals("第一讲 会计要素", ((JRXYVideoPlayer) activity.findViewById(R.id.videoPlayer)).getTitleTextView().getText().toString());
    }

    /** Buying a course asks a logged-out user to log in first. */
    @Test
    public void buyingAsksForLoginFirst() {
        NewPlayActivity activity = openCourse("2001");
        activity.findViewById(R.id.ll_own_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J30: the favourite button keeps the course among the user's favourites, and a second tap removes it. */
    @Test
    public void favouriteButtonTogglesTheFavourite() {
        logIn(server);
        NewPlayActivity activity = openCourse("2001");
        activity.findViewById(R.id.collectionTv).performClick();
        waitFor(() -> server.records("favourites").size() == 1);
        assertEquals("2001", server.records("favourites").get(0).get("course_id").getAsString());
        activity.findViewById(R.id.collectionTv).performClick();
        waitFor(() -> server.records("favourites").isEmpty());
        assertTrue(server.requests("course_updateuserfavorite").size() == 2);
    }
}
