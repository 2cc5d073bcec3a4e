package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommunityMessageActivityTest {
    /**
     * Reset runs when the test instance is built, so the request lists read at the end hold only
     * this test's traffic.
     */
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() {
        // The server-side login is set up before the app starts, so startup already sees a
        // signed-in user.
        logIn(server);
        app = startApp();
    }

    @After
    public void tearDown() {
        app.destroy();
    }

    /**
     * The index is the fragment's position in the fragment manager's list, so 0 and 1 are the two
     * pages. It only works after setup() has created the fragments' views, or getView() returns
     * null.
     */
    private static RecyclerView page(CommunityMessageActivity messages, int page) {
        Fragment f = messages.getSupportFragmentManager().getFragments().get(page);
        return ((EasyRecyclerView) f.getView().findViewById(R.id.dataRly)).getRecyclerView();
    }

    /** The Mine tab's messages row opens both kinds of interaction messages, read from the server by type. */
    @Test
    public void messagesRowListsBothKinds() {
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.MessageMil).performClick();
        // Robolectric records the started intent without launching it, so the screen is built here
        // from that intent.
        CommunityMessageActivity messages = Robolectric.buildActivity(CommunityMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView first = page(messages, 0);
        RecyclerView second = page(messages, 1);
        // Both pages load asynchronously; the test waits until each holds exactly one row before
        // reading either.
        waitFor(() -> first.getChildCount() == 1 && second.getChildCount() == 1);
        assertEquals("张老师 赞了你的帖子", text(first.getChildAt(0), R.id.contentTv));
        assertEquals("张老师 回复了你：说得好", text(second.getChildAt(0), R.id.contentTv));
        // Only the first recorded listmessages request is checked, and its setRead value must be
        // the string "1".
        assertEquals("1", server.requests("listmessages").get(0).get("setRead").getAsString());
    }
}
