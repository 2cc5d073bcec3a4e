package com.fenvinor.school.util.share;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * JUnit makes a new instance for each test method, so the server is reset at the start of
     * every test.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /** A page's share button opens the share sheet, which fetches the article by the page's target id; WeChat sharing fails here, with a message and no mission. */
    @Test
    public void pageShareButtonOpensSheetWithItsArticle() {
        logIn(server);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), MaH5PageActivity.class)
                .putExtra("title", " ").putExtra("url", server.wapBaseUrl() + "index").putExtra("targetId", "1002");
        MaH5PageActivity h5 = Robolectric.buildActivity(MaH5PageActivity.class, page).setup().get();
        h5.findViewById(R.id.iv_activity_h5_page_share).performClick();
        // Robolectric does not launch started activities by itself, so the intent recorded by the
        // page's shadow is built into the share screen here.
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(h5).getNextStartedActivity()).setup().get();
        RecyclerView grid = ((EasyRecyclerView) sheet.findViewById(R.id.rv_share_invite)).getRecyclerView();
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("微信好友", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_share)).getText().toString());
        // Two sharearticle_get requests are expected; the first of them carries the page's
        // targetId as share_article_id.
        waitFor(() -> server.requests("sharearticle_get").size() == 2);
        assertEquals("1002", server.requests("sharearticle_get").get(0).get("share_article_id").getAsString());

        // The click repeats on each poll of waitFor until the latest toast reads the failure text.
        waitFor(() -> {
            grid.getChildAt(1).findViewById(R.id.ll_popup_share).performClick();
            return "分享失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // A failed share must not complete a mission.
        assertTrue(server.requests("mission_complete").isEmpty());
    }
}
