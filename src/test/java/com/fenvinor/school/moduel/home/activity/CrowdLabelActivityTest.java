/*
 * Drives the crowd-label picker and its category screen against the shared StandInServer. Each
 * test reaches the screens from a started MainActivity or a direct intent and builds each next
 * screen from the intent the previous one started. It then checks what the server holds under
 * user_labels and user_course_categories. Two tests fill a grid with enough generated items that
 * rows are recycled while scrolling, to prove a choice stays with the item and not with a reused
 * row view. The app controller lives in a field so close() can destroy it after each test.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrowdLabelActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    /**
     * Every test must assign this, because close() uses it without a null check.
     */
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        // Destroying the home activity after each test keeps it from outliving that test.
        app.pause().stop().destroy();
    }

    /** From the Mine tab's label, the user picks a crowd label, then course categories; both are saved. */
    @Test
    public void picksCrowdLabelThenCategories() {
        logIn(server);
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.people_label_tv).performClick();
        // getNextStartedActivity takes the intent that the label click started, so it is read only
        // once.
        CrowdLabelActivity labels = Robolectric.buildActivity(CrowdLabelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = ((EasyRecyclerView) labels.findViewById(R.id.rv_activity_crowd_label_grid)).getRecyclerView();
        // The server offers three labels, and the second row's check box is ticked.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.ctv_item_crowd_label).performClick();
        labels.findViewById(R.id.tv_activity_crowd_label_button_confirm).performClick();
        // peek waits for the started intent without taking it, so getNextStartedActivity can still
        // read it below.
        waitFor(() -> shadowOf(labels).peekNextStartedActivity() != null);
        // The label ticked in row 1 is saved as label 12 for the user.
        assertEquals("12", server.records("user_labels").get(0).get("id").getAsString());

        CrowdLabelDetailActivity detail = Robolectric.buildActivity(CrowdLabelDetailActivity.class, shadowOf(labels).getNextStartedActivity()).setup().get();
        // The category screen's subtitle shows the label picked on the previous screen.
        assertEquals("出纳", ((TextView) detail.findViewById(R.id.rv_activity_crowd_label_detail_subtitle)).getText().toString());
        RecyclerView categories = ((EasyRecyclerView) detail.findViewById(R.id.rv_activity_crowd_label_detail_grid)).getRecyclerView();
        waitFor(() -> categories.getChildCount() == 2);
        categories.getChildAt(0).findViewById(R.id.ctv_item_crowd_label_detail_label).performClick();
        detail.findViewById(R.id.tv_activity_crowd_label_detail_button_confirm).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("21", server.records("user_course_categories").get(0).get("id").getAsString());
        // 1001 is the id of the user that logIn signs in.
        assertEquals("1001", server.records("user_course_categories").get(0).get("user_id").getAsString());
        // Confirming the categories returns to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A crowd label picked over the user's saved one stays picked after its grid row scrolls away and back. */
    @Test
    public void pickSurvivesScrollingBackToTheSavedLabel() {
        // Sixty labels get ids 100 to 159, so for example i = 1 gives id 101.
        String[] labels = new String[60];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = "{\"id\":\"" + (100 + i) + "\",\"name\":\"标签" + i + "\"}";
        }
        server.setRecords("index_online_user_labels", labels);
        // Label 100 is saved beforehand, so row 0 starts ticked, and the pick below must replace
        // it.
        server.addRecord("user_labels", "{\"id\":\"100\",\"user_id\":\"1001\"}");
        logIn(server);
        app = startApp();
        app.get().findViewById(R.id.tab4).performClick();
        app.get().findViewById(R.id.people_label_tv).performClick();
        CrowdLabelActivity page = Robolectric.buildActivity(CrowdLabelActivity.class, shadowOf(app.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = ((EasyRecyclerView) page.findViewById(R.id.rv_activity_crowd_label_grid)).getRecyclerView();
        // The wait needs both conditions: all sixty items in the adapter and at least one row laid
        // out to click.
        waitFor(() -> grid.getAdapter().getItemCount() == 60 && grid.getChildCount() > 0);
        // Row 1 is label 101, picked over the saved label 100 in row 0.
        grid.getChildAt(1).findViewById(R.id.ctv_item_crowd_label).performClick();
        scrollAwayAndBack(grid, 59);
        page.findViewById(R.id.tv_activity_crowd_label_button_confirm).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // If the scroll had restored the saved label, 100 would be stored here instead of 101.
        assertEquals("101", server.records("user_labels").get(0).get("id").getAsString());
    }

    /** A saved course category the user unticks stays unticked after its grid row scrolls away and back. */
    @Test
    public void untickedCategoryStaysOffAfterScrolling() {
        // Ninety categories get ids 200 to 289, so i = 1 gives id 201.
        String[] categories = new String[90];
        for (int i = 0; i < categories.length; i++) {
            categories[i] = "{\"id\":\"" + (200 + i) + "\",\"name\":\"类目" + i + "\"}";
        }
        server.setRecords("index_recommend_course_category", categories);
        // setRecords replaces the saved categories with 200 and 201, so rows 0 and 1 start ticked.
        server.setRecords("user_course_categories", "{\"id\":\"200\",\"user_id\":\"1001\"}", "{\"id\":\"201\",\"user_id\":\"1001\"}");
        logIn(server);
        app = startApp();
        // The category screen is opened directly with a label title and id, skipping the label
        // screen.
        Intent intent = new Intent(app.get(), CrowdLabelDetailActivity.class).putExtra("label_title", "出纳").putExtra("label_id", "12");
        CrowdLabelDetailActivity detail = Robolectric.buildActivity(CrowdLabelDetailActivity.class, intent).setup().get();
        RecyclerView grid = ((EasyRecyclerView) detail.findViewById(R.id.rv_activity_crowd_label_detail_grid)).getRecyclerView();
        waitFor(() -> grid.getAdapter().getItemCount() == 90 && grid.getChildCount() > 0);
        // Row 0 holds category 200, which is unticked here.
        grid.getChildAt(0).findViewById(R.id.ctv_item_crowd_label_detail_label).performClick();
        scrollAwayAndBack(grid, 89);
        detail.findViewById(R.id.tv_activity_crowd_label_detail_button_confirm).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // A single saved record holding 201 shows that confirming replaces the user's set, and
        // that 200 was not ticked again by a recycled row.
        assertEquals(1, server.records("user_course_categories").size());
        assertEquals("201", server.records("user_course_categories").get(0).get("id").getAsString());
    }

    /** Scrolls the grid to its last row, so the first rows are recycled, and back to the top. */
    private static void scrollAwayAndBack(RecyclerView grid, int last) {
        // Waiting until no holder exists for position 0 confirms the first rows really left the
        // screen.
        grid.scrollToPosition(last);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) == null);
        grid.scrollToPosition(0);
        // The wait ends once position 0 is laid out again, so it has been bound anew from the
        // adapter.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
    }
}
