package com.fenvinor.school.moduel.offline.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.lzy.okserver.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OffLineActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Chapters picked on the course page are downloaded from the stand-in, play from the file, and are deleted. */
    @Test
    public void downloadPlayAndDeleteAChapter() {
        logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewPlayActivity play = openCourse("2002");
        play.findViewById(R.id.downloadTv).performClick();
        waitFor(() -> play.findViewById(R.id.select_all_cb) != null);
        ((CheckBox) play.findViewById(R.id.select_all_cb)).setChecked(true);
        play.findViewById(R.id.download_btn).performClick();
        ActivityController<OffLineActivity> offline = Robolectric.buildActivity(OffLineActivity.class, shadowOf(play).getNextStartedActivity()).setup();
        View screen = offline.get().getWindow().getDecorView();
        waitFor(() -> shown(screen).contains("完成(1)\n未完成(0)"));
        File file = new File(DownloadManager.getInstance().getAllTask().get(0).getTargetPath());
        assertTrue(file.length() > 0);

        tap(screen, "增值税三分钟", R.id.childRly);
        Intent local = shadowOf(offline.get()).getNextStartedActivity();
        NewPlayActivity player = Robolectric.buildActivity(NewPlayActivity.class, local).setup().get();
        waitFor(() -> ((JRXYVideoPlayer) player.findViewById(R.id.videoPlayer)).getCurrentPlayer().getCurrentState() == JRXYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("file://" + file.getPath(), local.getStringExtra(PlayController.LOCAL_PATH));

        offline.get().findViewById(R.id.edit_tv).performClick();
        waitFor(() -> offline.get().findViewById(R.id.dataExpandableListView) != null);
        ((CheckBox) offline.get().findViewById(R.id.select_all_cb)).setChecked(true);
        offline.get().findViewById(R.id.download_btn).performClick();
        waitFor(() -> shown(screen).contains("完成(0)"));
        assertFalse(file.exists());
        offline.pause();
    }
}
