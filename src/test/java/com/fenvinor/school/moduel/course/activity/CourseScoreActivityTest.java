package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseScoreActivityTest {
    /**
     * Takes the shared server without resetting it; setUp does that before each test.
     */
    private final StandInServer server = StandInServer.shared();

    @Before
    public void setUp() {
        server.reset();
        // Comes after the reset, so the user is read from the fresh "users" records.
        logIn(server);
    }

    /**
     * The "评价" button of a free course opens the rating, whose score and text reach the reviews tab; its header
     * shows the course's total score and the user's own.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ratingIsSentAndShownAmongTheReviews() {
        NewPlayActivity play = openCourse("2002");
        // actionTv is the course's "评价" button; it starts the rating screen.
        play.findViewById(R.id.actionTv).performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        CourseScoreActivity score = Robolectric.buildActivity(CourseScoreActivity.class, intent).setup().get();
        ((RatingBar) score.findViewById(R.id.rb_score)).setRating(4.5f);
        ((EditText) score.findViewById(R.id.et_evaluate)).setText("通俗易懂");
        score.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the submit has been answered, so the stored comment can be read
        // after this.
        waitFor(score::isFinishing);
        List<JsonObject> comments = server.records("course_comments");
        JsonObject mine = comments.get(comments.size() - 1);
        assertEquals("2002", mine.get("course_id").getAsString());
        // The 4.5 stars set above end up stored as "4".
        assertEquals("4", mine.get("score").getAsString());

        // Opens the reviews tab, whose list loads asynchronously.
        play.findViewById(R.id.evaluateTv).performClick();
        RecyclerView reviews = ((EasyRecyclerView) play.findViewById(R.id.data_easyRecyclerView)).getRecyclerView();
        // Row 0 is the header, so more than one child means at least one review is laid out.
        waitFor(() -> reviews.getChildCount() > 1);
        TextView text = reviews.getChildAt(1).findViewById(R.id.contentTv);
        assertEquals("通俗易懂", text.getText().toString());
        View header = reviews.getChildAt(0);
        assertEquals("4.8", ((TextView) header.findViewById(R.id.totalCommentTv)).getText().toString());
        // The header's rating bar shows the user's own score, 4, matching the stored one.
        assertEquals(4f, ((RatingBar) header.findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}
