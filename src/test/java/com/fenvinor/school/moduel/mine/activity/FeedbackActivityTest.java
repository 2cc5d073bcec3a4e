/*
 * Sends feedback from the Mine tab and checks what the server stored. The test finds MineFragment
 * among the main activity's fragments to click its feedback row, then builds FeedbackActivity from
 * the intent that click started. The commit button must start disabled and become enabled once
 * content and contact are filled. After commit, the activity finishing marks the end of the round
 * trip; the stored record must carry the content, the contact and user id 1001.
 */
package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.fragment.MineFragment;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        // Each test must assign app before this teardown runs.
        app.pause().stop().destroy();
    }

    /** Feedback written from the Mine tab's row reaches the server with the contact, and the screen closes. */
    @Test
    public void feedbackIsSent() {
        logIn(server);
        app = startApp();
        app.get().findViewById(R.id.tab4).performClick();
        // The feedback row is looked up in MineFragment's own view, so the loop clicks it only in
        // the fragment that is a MineFragment.
        for (Fragment f : app.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.feekbackMil).performClick();
            }
        }
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup().get();
        // With both fields empty, the commit button starts disabled.
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("视频加载慢");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000001");
        assertTrue(feedback.findViewById(R.id.btn_commit).isEnabled());
        feedback.findViewById(R.id.btn_commit).performClick();
        // isFinishing signals that the submit reply arrived; only then are the stored record and
        // the toast checked.
        waitFor(feedback::isFinishing);
        JsonObject sent = server.records("feedback").get(0);
        assertEquals("视频加载慢", sent.get("content").getAsString());
        assertEquals("13800000001", sent.get("contact").getAsString());
        assertEquals("1001", sent.get("user_id").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
