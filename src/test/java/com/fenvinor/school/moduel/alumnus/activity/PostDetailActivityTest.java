package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.activity.AlumnusDetailActivityTest.open;
import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private AlumnusDetailActivity circle;

    /** A logged-in member opens the circle 7001 (paths to it are AlumnusDetailActivityTest's). */
    @Before
    public void setUp() {
        logIn(server);
        // The membership record is added before the circle screen opens, so that screen loads with
        // the user already among its members.
        server.addRecord("members", "{\"community_id\": \"7001\", \"user_id\": \"1001\"}");
        circle = open(new Intent(RuntimeEnvironment.getApplication(), AlumnusDetailActivity.class).putExtra("community_id", "7001"));
    }

    /**
     * Must be called right after a click that opens a dialog, since it fills and confirms the
     * newest dialog only.
     */
    private static void type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.contentEt)).setText(text);
        dialog.findViewById(R.id.actionTv).performClick();
    }

    /** The list's row at the adapter position, once the list holds it, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Three steps are needed: wait for the data (position 2 needs at least three items),
        // scroll so the row gets laid out, then wait for its holder, which stays null until
        // binding.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A member publishes a post from the circle; the server keeps it and the circle shows it on return. */
    @Test
    public void publishedPostIsShownInTheCircle() {
        circle.findViewById(R.id.publishTv).performClick();
        // The intent is kept so the same one can be passed back to receiveResult once publishing
        // has finished.
        Intent intent = shadowOf(circle).getNextStartedActivity();
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.contentEtv)).setText("我也来了");
        publish.findViewById(R.id.rightTv).performClick();
        // The publish screen finishes after the server accepted the post, so the record read next
        // exists.
        waitFor(publish::isFinishing);
        // Index 1 because one post already exists at index 0, the one shown as the circle's first
        // row.
        JsonObject post = server.records("posts").get(1);
        assertEquals("7001", post.get("community_id").getAsString());
        assertEquals("我也来了", post.get("content").getAsString());
        // Simulates the publish screen returning with request code 101 and no data. The circle
        // then reloads, and its list grows from one post to two, with the new post second.
        shadowOf(circle).receiveResult(intent, 101, null);
        ViewGroup posts = circle.findViewById(R.id.postsLly);
        waitFor(() -> posts.getChildCount() == 2);
        assertEquals("我也来了", text(posts.getChildAt(1), R.id.contentTv));
    }

    /** A post opened from the circle takes a comment, a reply to it and a like; the server keeps them. */
    @Test
    public void postTakesCommentReplyAndLike() {
        ((ViewGroup) circle.findViewById(R.id.postsLly)).getChildAt(0).performClick();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) post.findViewById(R.id.dataRly)).getRecyclerView();
        // At first the list holds only the post itself, whose content is the circle's existing
        // post.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("欢迎大家来交流", text(list.getChildAt(0), R.id.contentTv));
        // The publish row opens the comment dialog; the comment becomes list position 1, and
        // clicking that row opens the reply dialog used next.
        post.findViewById(R.id.publishLly).performClick();
        type("说得好");
        row(list, 1).performClick();
        type("谢谢");
        // Both the comment and the reply are sent asynchronously, so both records must exist
        // before they are compared.
        waitFor(() -> server.records("post_comments").size() == 2);
        JsonObject reply = server.records("post_comments").get(1);
        // The reply's refer_id must equal the first comment's id, linking the reply to that
        // comment.
        assertEquals(server.records("post_comments").get(0).get("id").getAsString(), reply.get("refer_id").getAsString());
        // Position 2 is the reply row, which names the replying user.
        assertEquals("示例学员", text(row(list, 2), R.id.replyUserNameTv));
        // Position 0 is the post header, whose like button is clicked next and reads "1个赞" once
        // the like is kept.
        View header = row(list, 0);
        header.findViewById(R.id.fabulousTv).performClick();
        waitFor(() -> "1个赞".equals(text(header, R.id.fabulousTv)));
        assertEquals("8001", server.records("likes").get(0).get("target_id").getAsString());
    }

    /** An empty post is refused with a hint and never reaches the server. */
    @Test
    public void emptyPostIsNotSent() {
        circle.findViewById(R.id.publishTv).performClick();
        PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        // Nothing was typed, so pressing send must stop at the hint toast.
        publish.findViewById(R.id.rightTv).performClick();
        assertEquals("请输入想法", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("create_post").isEmpty());
    }
}
