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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.PlayController;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.offline.adpater.OfflineVideoAdapter;
import com.fenvinor.school.moduel.offline.entity.OfflineVideoBean;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OffLineActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Chapters picked on the course page are downloaded from the stand-in, play from the file, and are deleted. */
    @Test
    public void downloadPlayAndDeleteAChapter() {
        logIn(server);
        // The chapter download writes a file, so the storage permission is granted on the
        // application shadow before any screen checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewPlayActivity play = openCourse("2002");
        play.findViewById(R.id.downloadTv).performClick();
        // The chapter picker appears only after the download tap, so the test polls until its
        // select-all box exists.
        waitFor(() -> play.findViewById(R.id.select_all_cb) != null);
        ((CheckBox) play.findViewById(R.id.select_all_cb)).setChecked(true);
        play.findViewById(R.id.download_btn).performClick();
        // Robolectric does not launch started activities itself, so the intent the play screen
        // fired is replayed into a built OffLineActivity.
        ActivityController<OffLineActivity> offline = Robolectric.buildActivity(OffLineActivity.class, shadowOf(play).getNextStartedActivity()).setup();
        View screen = offline.get().getWindow().getDecorView();
        // The counters must read one finished and zero unfinished, which means the single picked
        // chapter has fully downloaded.
        waitFor(() -> shown(screen).contains("完成(1)\n未完成(0)"));
        // The download task just created is the manager's first one, and its target file must hold
        // bytes.
        File file = new File(DownloadManager.getInstance().getAllTask().get(0).getTargetPath());
        assertTrue(file.length() > 0);

        tap(screen, "增值税三分钟", R.id.childRly);
        Intent local = shadowOf(offline.get()).getNextStartedActivity();
        NewPlayActivity player = Robolectric.buildActivity(NewPlayActivity.class, local).setup().get();
        waitFor(() -> ((JRXYVideoPlayer) player.findViewById(R.id.videoPlayer)).getCurrentPlayer().getCurrentState() == JRXYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals("file://" + file.getPath(), local.getStringExtra(PlayController.LOCAL_PATH));

        // Edit mode shows the list with check boxes; in that mode the same download_btn id
        // performs the delete of the selected rows.
        offline.get().findViewById(R.id.edit_tv).performClick();
        waitFor(() -> offline.get().findViewById(R.id.dataExpandableListView) != null);
        ((CheckBox) offline.get().findViewById(R.id.select_all_cb)).setChecked(true);
        offline.get().findViewById(R.id.download_btn).performClick();
        waitFor(() -> shown(screen).contains("完成(0)"));
        // Deleting the finished entry also removes its file from disk.
        assertFalse(file.exists());
        offline.pause();
    }

    /** A row that showed a finished download, bound again to an unfinished one, shows its progress and opens no file. */
    @Test
    public void rowReusedForAnUnfinishedDownload() {
        // The activity is built without an intent and serves only as the context for a stand-alone
        // adapter and list.
        ActivityController<OffLineActivity> offline = Robolectric.buildActivity(OffLineActivity.class).setup();
        DownloadManager.getInstance().addTask("done.mp4", "1/一/7/课", OkGo.get(server.baseUrl() + "static/done.mp4"), null);
        // Nothing answers on port 1 of the loopback address here, so this task cannot finish.
        DownloadManager.getInstance().addTask("cut.mp4", "2/二/7/课", OkGo.get("http://127.0.0.1:1/cut.mp4"), null);
        // The first binding must show a truly finished row, so the test waits for that task's
        // FINISH state.
        waitFor(() -> DownloadManager.getInstance().getDownloadInfo("1/一/7/课").getState() == DownloadManager.FINISH);
        OfflineVideoAdapter adapter = new OfflineVideoAdapter(offline.get());
        RecyclerView list = new RecyclerView(offline.get());
        list.setLayoutManager(new LinearLayoutManager(offline.get()));
        list.setAdapter(adapter);
        // Each pass replaces the list with one bean and lays the list out again. The second pass
        // therefore rebinds the row built for the finished task to the unfinished one.
        for (String tag : new String[]{"1/一/7/课", "2/二/7/课"}) {
            OfflineVideoBean video = new OfflineVideoBean();
            video.setTaskTag(tag);
            video.setCourseId("7");
            adapter.setList(Collections.singletonList(video));
            // The RecyclerView has no window, so it is measured and laid out by hand at 480 by 800
            // pixels to make it create and bind its child.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        TextView progress = list.getChildAt(0).findViewById(R.id.progressTv);
        assertEquals("0.0%", progress.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // performClick returns false when the view has no click listener, so the unfinished row
        // opens nothing.
        assertFalse(list.getChildAt(0).findViewById(R.id.childRly).performClick());
        // DownloadManager is a process-wide singleton, so both tasks and their files are removed
        // to keep later tests clean.
        DownloadManager.getInstance().removeTask("1/一/7/课", true);
        DownloadManager.getInstance().removeTask("2/二/7/课", true);
        offline.pause();
    }
}
