package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {
    private final StandInServer server = StandInServer.shared();

    @Before
    public void setUp() {
        server.reset();
    }

    /** A course opened by id loads its detail into the tabs and its first lesson into the player. */
    @Test
    public void opensCourseByIdWithItsTabsAndFirstLesson() {
        NewPlayActivity activity = openCourse("2001");
        assertTrue(shown((View) activity.findViewById(R.id.courseCountTv).getParent()).contains("财务入门\n"));
        assertEquals("第一讲 会计要素", ((JRXYVideoPlayer) activity.findViewById(R.id.videoPlayer)).getTitleTextView().getText().toString());
        // a course screen left open by an earlier test may still ask for its own course
        assertTrue(server.requests("course_detail").stream().anyMatch(r -> "2001".equals(r.get("course_id").getAsString())));
    }

    /** A course's introduce tab shows the course's clips. */
    @Test
    public void introduceShowsTheCourseClips() {
        NewPlayActivity activity = openCourse("2001");
        waitFor(() -> shown(activity.findViewById(R.id.freeCourseRly)).contains("凭证填制花絮"));
    }

    /** A related course listed only by its first lesson opens by that video id, with its own course and lesson. */
    @Test
    public void relatedCourseOpensByItsVideoId() {
        logIn(server);
        NewPlayActivity activity = openCourse("2001");
        waitFor(() -> shown(activity.findViewById(R.id.aboutCourseLly)).contains("税务速听"));
        tap(activity.findViewById(R.id.aboutCourseLly), "税务速听", 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("3101", intent.getStringExtra("videoId"));
        NewPlayActivity related = Robolectric.buildActivity(NewPlayActivity.class, intent).setup().get();
        waitFor(() -> related.findViewById(R.id.catalogLly) != null);
        assertEquals("税务速听", ((TextView) related.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("增值税三分钟", ((JRXYVideoPlayer) related.findViewById(R.id.videoPlayer)).getTitleTextView().getText().toString());
    }

    /** A related course asks a logged-out user to log in first. */
    @Test
    public void relatedCourseAsksForLoginFirst() {
        NewPlayActivity activity = openCourse("2001");
        waitFor(() -> shown(activity.findViewById(R.id.aboutCourseLly)).contains("税务速听"));
        tap(activity.findViewById(R.id.aboutCourseLly), "税务速听", 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The reviews tab shows my own review with a small avatar, and the course's reviews below it in the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reviewsTabShowsMyReviewAboveTheList() {
        logIn(server, 1);
        NewPlayActivity activity = openCourse("2001");
        activity.findViewById(R.id.evaluateTv).performClick();
        RecyclerView reviews = ((EasyRecyclerView) activity.findViewById(R.id.data_easyRecyclerView)).getRecyclerView();
        waitFor(() -> reviews.getChildCount() > 0 && ((ImageView) reviews.getChildAt(0).findViewById(R.id.avatarMiv)).getDrawable() != null);
        waitFor(() -> reviews.getChildCount() == 2);
        assertEquals("讲得很清楚", ((TextView) reviews.getChildAt(1).findViewById(R.id.contentTv)).getText().toString());
    }

    /** A course with a play record starts on its own at the lesson and position the app saved. */
    @Test
    public void courseWithAPlayRecordResumesAtTheSavedPosition() {
        SpUtils.putString(LogUploadController.PLAY_POSITION, "{\"2002\":0}");
        SpUtils.putString("video_info", "{\"" + server.baseUrl() + "static/media/3101.mp3\":90000}");
        NewPlayActivity activity = openCourse("2002");
        waitFor(() -> ((JRXYVideoPlayer) activity.findViewById(R.id.videoPlayer)).getCurrentState() == JRXYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(90000, GSYVideoManager.instance().getPlayer().getCurrentPosition());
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

    /** In the fullscreen catalog, the lesson tapped is the one marked as playing. */
    @Test
    public void fullscreenCatalogMarksTheTappedLesson() {
        NewPlayActivity activity = openCourse("2001");
        GSYBaseVideoPlayer full = ((JRXYVideoPlayer) activity.findViewById(R.id.videoPlayer)).startWindowFullscreen(activity, true, true);
        full.findViewById(R.id.catalogTv).performClick();
        RecyclerView catalog = ((EasyRecyclerView) full.findViewById(R.id.videoPlayerCatalogRly)).getRecyclerView();
        waitFor(() -> catalog.getChildCount() == 2);
        catalog.getChildAt(0).performClick();
        full.findViewById(R.id.catalogTv).performClick();
        waitFor(() -> catalog.getChildCount() == 2);
        assertEquals(View.VISIBLE, catalog.getChildAt(0).findViewById(R.id.freeFlagTv).getVisibility());
    }

    /** Buying a course asks a logged-out user to log in first. */
    @Test
    public void buyingAsksForLoginFirst() {
        NewPlayActivity activity = openCourse("2001");
        activity.findViewById(R.id.ll_own_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The favourite button keeps the course among the user's favourites, and a second tap removes it. */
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

    /** A single-sale course whose VIP price has no decimals shows that price to a non-VIP user. */
    @Test
    public void wholeVipPriceIsShown() {
        List<JsonObject> details = server.records("course_detail");
        details.get(0).getAsJsonObject("course").getAsJsonObject("price_list").addProperty("vip_price", "69");
        server.setRecords("course_detail", details.stream().map(JsonObject::toString).toArray(String[]::new));
        NewPlayActivity activity = openCourse("2001");
        assertEquals("￥69", ((TextView) activity.findViewById(R.id.tv_vip_price)).getText().toString());
    }
}
