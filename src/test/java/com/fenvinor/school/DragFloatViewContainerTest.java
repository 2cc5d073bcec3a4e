/*
 * Robolectric drives the home and course activities by hand through their lifecycle calls, in the
 * order Android uses when one screen replaces another. The test then checks the home screen's
 * floating bar, the intent the bar starts, and the shared video player. Waits poll for views or
 * player states that load asynchronously.
 */
package com.fenvinor.school;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DragFloatViewContainerTest {
    /**
     * JUnit builds a new instance for each test method, so the shared server is reset before every
     * test.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /**
     * A course left while playing keeps playing and shows in the home "now learning" bar (once the home tab
     * shows again: the course saves itself when destroyed), which reopens it; dragged into the corner it stops.
     */
    @Test
    public void leftPlayingCourseShowsInTheNowLearningBar() {
        ActivityController<MainActivity> main = launchHome("税务速听");
        View home = main.get().getWindow().getDecorView();
        tap(home, "税务速听", 0);
        main.pause();
        // The course is started from the intent the tap recorded, the way the system would start
        // it.
        ActivityController<NewPlayActivity> course = Robolectric.buildActivity(NewPlayActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        main.stop();
        JRXYVideoPlayer player = course.get().findViewById(R.id.videoPlayer);
        // The study button is pressed only after the catalog view exists, and the test waits until
        // the player reports that it is playing.
        waitFor(() -> course.get().findViewById(R.id.catalogLly) != null);
        course.get().findViewById(R.id.normalStudyNowTv).performClick();
        waitFor(() -> player.getCurrentState() == JRXYVideoPlayer.CURRENT_STATE_PLAYING);

        // The pause, restart/resume, then stop/destroy order follows what Android does when back
        // returns to the previous activity.
        course.get().onBackPressed();
        course.pause();
        main.restart().resume();
        course.stop().destroy();
        // Switching to the second tab and back re-shows the home tab.
        main.get().findViewById(R.id.tab2).performClick();
        main.get().findViewById(R.id.tab1).performClick();
        waitFor(() -> main.get().findViewById(R.id.dfvc).getVisibility() == View.VISIBLE);
        assertTrue(shown(main.get().findViewById(R.id.dfvc)).contains("税务速听"));
        assertTrue(GSYVideoManager.instance().getPlayer().isPlaying());

        main.get().findViewById(R.id.iv_dfv_learning).performClick();
        Intent again = shadowOf(main.get()).getNextStartedActivity();
        // The reopen intent must carry the course's id and the flag saying it came from the
        // floating player.
        assertEquals("2002", again.getStringExtra("courseId"));
        assertTrue(again.getBooleanExtra("isFromFloatPlayer", false));

        View bar = main.get().findViewById(R.id.dfv); // the first move takes the gesture from its content, the next drags
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down lands at (1, 1), and the moves and the up at (5000, 5000), past any screen
            // edge, so the bar ends in the corner. The obtain arguments are downTime, eventTime,
            // action, x, y and metaState.
            int to = action == MotionEvent.ACTION_DOWN ? 1 : 5000;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, to, to, 0));
        }
        // Dragging into the corner must hide the bar and release the player, leaving the manager
        // with none.
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(GSYVideoManager.instance().getPlayer());
        // The home activity is taken through the rest of its lifecycle before the test ends.
        main.pause().stop().destroy();
    }
}
