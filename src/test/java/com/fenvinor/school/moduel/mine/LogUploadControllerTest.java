/*
 * Checks that analytics events reach the server: the app starting and a course page being left
 * each queue a log that is uploaded as an analytics_log request. uploaded() decodes the log_data
 * of the first such request, a URL-encoded JSON array, and each test reads its first entry. Each
 * ActivityController is taken through pause, stop and destroy; for the course page, that teardown
 * is what produces the play_exit record.
 */
package com.fenvinor.school.moduel.mine;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LogUploadControllerTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** After the launch image the app logs its start and uploads the queue to the stand-in. */
    @Test
    public void startIsLoggedAndUploaded() {
        SpUtils.putBoolean("showGuid", false);
        ActivityController<MainActivity> app = startApp();
        waitFor(() -> !server.requests("analytics_log").isEmpty());
        JsonObject log = uploaded().get(0).getAsJsonObject();
        assertEquals("start", log.get("action").getAsString());
        // This test never logs in, so the start entry carries user id 0.
        assertEquals("0", log.get("user_id").getAsString());
        app.pause().stop().destroy();
    }

    /** Leaving a course page records how its lesson was played and uploads the record to the stand-in. */
    @Test
    public void leavingALessonUploadsItsPlayRecord() {
        logIn(server);
        // An empty package_id and courseId 2001 open that course's page directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("package_id", "").putExtra("courseId", "2001");
        ActivityController<NewPlayActivity> course = Robolectric.buildActivity(NewPlayActivity.class, intent).setup();
        JRXYVideoPlayer player = course.get().findViewById(R.id.videoPlayer);
        // The first lesson's title showing in the player proves the lesson loaded before the page
        // is left.
        waitFor(() -> "第一讲 会计要素".contentEquals(player.getTitleTextView().getText()));
        // Leaving the page produces play_exit, and its upload follows asynchronously, hence the
        // wait.
        course.pause().stop().destroy();
        waitFor(() -> !server.requests("analytics_log").isEmpty());
        JsonObject log = uploaded().get(0).getAsJsonObject();
        assertEquals("play_exit", log.get("action").getAsString());
        assertEquals("1001", log.get("user_id").getAsString());
        // log_content is itself a JSON string; the test only checks that it contains a video_id
        // key.
        assertTrue(log.get("log_content").getAsString().contains("\"video_id\""));
    }

    /**
     * Takes the first analytics_log request, URL-decodes its log_data as UTF-8 and parses it as a
     * JSON array; it fails if no such request exists or the data is not an array.
     */
    private JsonArray uploaded() {
        String queue = server.requests("analytics_log").get(0).get("log_data").getAsString();
        return JsonParser.parseString(URLDecoder.decode(queue, StandardCharsets.UTF_8)).getAsJsonArray();
    }
}
