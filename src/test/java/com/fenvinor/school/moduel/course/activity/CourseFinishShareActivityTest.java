package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseFinishShareActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Finishing a course's last lesson opens the finish card, whose WeChat share goes to the ShareSDK stand-in. */
    @Test
    public void finishingTheLastLessonShowsTheShareCard() {
        logIn(server);
        NewPlayActivity play = openCourse("2002");
        // normalStudyNowTv starts playback of the course's lessons.
        play.findViewById(R.id.normalStudyNowTv).performClick();
        JRXYVideoPlayer player = play.findViewById(R.id.videoPlayer);
        // Completion is only triggered once the player is playing, the state from which a real
        // video end comes.
        waitFor(() -> player.getCurrentState() == JRXYVideoPlayer.CURRENT_STATE_PLAYING);
        player.onAutoCompletion();
        // peek leaves the intent queued, so the get below still returns it.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        Intent card = shadowOf(play).getNextStartedActivity();
        CourseFinishShareActivity share = Robolectric.buildActivity(CourseFinishShareActivity.class, card).setup().get();
        assertEquals("税务速听", ((TextView) share.findViewById(R.id.courseNameTv)).getText().toString());
        assertEquals("是第3名看完这门课程的人", ((TextView) share.findViewById(R.id.secondWordTv)).getText().toString());
        share.findViewById(R.id.weChatIv).performClick();
        // Gives the share callback 600 ms of main-looper time to post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
