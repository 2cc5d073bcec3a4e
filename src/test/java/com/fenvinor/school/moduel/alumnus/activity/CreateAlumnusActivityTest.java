package com.fenvinor.school.moduel.alumnus.activity;

import static com.fenvinor.school.moduel.alumnus.fragment.CommunityFragmentTest.text;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateAlumnusActivityTest {
    /**
     * The shared server is reset when each test instance is built, so record indices and request
     * lists start from its reset state.
     */
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void tearDown() {
        // app is assigned only inside openFromSquare, so every test must open the screen through
        // it before this runs.
        app.destroy();
    }

    /** Opens the create screen from the square's create button and waits for its tags. */
    private CreateAlumnusActivity openFromSquare() {
        logIn(server);
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab3).performClick();
        main.findViewById(R.id.createAlumnusTV).performClick();
        CreateAlumnusActivity create = Robolectric.buildActivity(CreateAlumnusActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView tags = create.findViewById(R.id.gv_tags);
        // The grid fills after the pre-create data arrives; a tag click before this wait would hit
        // a missing child.
        waitFor(() -> tags.getChildCount() == 3);
        return create;
    }

    /**
     * Clicking the field opens a dialog, and getLatestDialog must be read after that click to get
     * this field's dialog. The action button confirms the typed text into the field.
     */
    private static void type(CreateAlumnusActivity create, int field, String text) {
        create.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.contentEt)).setText(text);
        dialog.findViewById(R.id.actionTv).performClick();
    }

    /** A circle with topic, name, description, a tag and the chosen cover is created and opened, its creator shown. */
    @Test
    public void createsACircleAndOpensIt() {
        CreateAlumnusActivity create = openFromSquare();
        type(create, R.id.topicTv, "会计实务");
        type(create, R.id.nameTv, "会计圈");
        type(create, R.id.desTv, "加入可看答疑");
        ((GridView) create.findViewById(R.id.gv_tags)).getChildAt(1).performClick();
        create.findViewById(R.id.createTv).performClick();
        // The screen finishes only after the create call returns, so waiting on isFinishing also
        // waits for the server record.
        waitFor(create::isFinishing);
        // Index 2 assumes the server already holds two communities at indices 0 and 1, so the new
        // circle is the third record.
        JsonObject circle = server.records("communities").get(2);
        assertEquals("会计圈", circle.get("name").getAsString());
        assertEquals("税务", circle.get("labelNames").getAsString());
        // The stored cover carries the server's base url; swapping it back to {base} makes the
        // check independent of that url. No cover was clicked, so cover1 is the one sent by
        // default.
        assertEquals("{base}static/cover1.png", circle.get("cover").getAsString().replace(server.baseUrl(), "{base}"));
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(AlumnusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(circle.get("id").getAsString(), next.getStringExtra("community_id"));
        // The started intent is turned into a live detail screen so the creator's name can be read
        // from its window.
        AlumnusDetailActivity detail = AlumnusDetailActivityTest.open(next);
        assertEquals("示例学员", text(detail.getWindow().getDecorView(), R.id.nameTv));
    }

    /** With nine official covers the ninth can be picked, and its own address is sent. */
    @Test
    public void createsWithTheNinthCover() {
        // Builds the nine cover entries cover1 through cover9 in order, so adapter position 8
        // holds cover9.
        StringBuilder covers = new StringBuilder("\"{base}static/cover1.png\"");
        for (int i = 2; i <= 9; i++) {
            covers.append(", \"{base}static/cover").append(i).append(".png\"");
        }
        // Replaces the server's pre-create record with two labels, a limit of "5" and the nine
        // covers built above.
        server.setRecords("community_precreate", "{\"maxLabelsCount\": \"5\", \"labels\": [{\"id\": \"1\", \"name\": \"财务\"},"
                + " {\"id\": \"2\", \"name\": \"税务\"}], \"officialCovers\": [" + covers + "]}");
        CreateAlumnusActivity create = openFromSquare();
        type(create, R.id.topicTv, "会计实务");
        type(create, R.id.nameTv, "会计圈");
        type(create, R.id.desTv, "加入可看答疑");
        ((GridView) create.findViewById(R.id.gv_tags)).getChildAt(1).performClick();
        RecyclerView grid = ((EasyRecyclerView) create.findViewById(R.id.imgRly)).getRecyclerView();
        // The ninth cover may not be laid out at once; the holder for position 8 is null until it
        // is.
        waitFor(() -> grid.findViewHolderForAdapterPosition(8) != null);
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        create.findViewById(R.id.createTv).performClick();
        waitFor(create::isFinishing);
        JsonObject circle = server.records("communities").get(2);
        assertEquals("{base}static/cover9.png", circle.get("cover").getAsString().replace(server.baseUrl(), "{base}"));
    }

    /** Creating without a tag is refused with a hint, and nothing reaches the server. */
    @Test
    public void createWithoutATagAsksForOne() {
        CreateAlumnusActivity create = openFromSquare();
        type(create, R.id.topicTv, "会计实务");
        type(create, R.id.nameTv, "会计圈");
        type(create, R.id.desTv, "加入可看答疑");
        create.findViewById(R.id.createTv).performClick();
        // The hint toast is shown before any request, so the check below expects no
        // community_create request at all.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("community_create").isEmpty());
    }
}
