/*
 * Checks the search screen: opening it from the home search box, searching by button and by the
 * Enter key, keeping the search history, and paging through results. Each test types a word into
 * edt_search, starts the search, waits for a result name to show, and then inspects the
 * course_list requests the shared StandInServer recorded. The Enter test counts SearchFragment
 * instances, since each search shows one.
 */
package com.fenvinor.school.moduel.homepage.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.homepage.fragment.SearchFragment;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewSearchActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The home search box opens search; a search lists the matching courses and keeps the word in the history. */
    @Test
    public void searchFromTheHomeTab() {
        ActivityController<MainActivity> main = launchHome();
        main.get().findViewById(R.id.ll_search_box).performClick();
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.destroy();
        // The test waits until the screen's first content has loaded, so the later result check is
        // not confused by a page still filling.
        waitFor(() -> shown(search.getWindow().getDecorView()).contains("税务"));
        assertEquals("搜索", ((TextView) search.findViewById(R.id.btn_search)).getText().toString());
        ((EditText) search.findViewById(R.id.edt_search)).setText("税务");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> shown(search.getWindow().getDecorView()).contains("税务速听"));
        List<JsonObject> asked = server.requests("course_list");  // the last one: a page the earlier test asked for may come late
        assertEquals("税务", asked.get(asked.size() - 1).get("keyword").getAsString());
        // The history is saved through SpUtils as a JSON array of words, newest word included.
        assertEquals("[\"税务\"]", SpUtils.getString("SEARCH_HISTORY", ""));
        // A course whose name lacks the word must not be listed.
        assertFalse(shown(search.getWindow().getDecorView()).contains("财务入门"));
    }

    /** Results come ten a page; the next page is asked for when the list's end shows. */
    @Test
    public void resultsComePageByPage() {
        // Eleven courses match, with ids "29" plus the index, for example "2910" for i = 10. With
        // ten a page, 审计课10 can only come on page two.
        for (int i = 0; i < 11; i++) {
            server.addRecord("courses", "{\"id\":\"29" + i + "\",\"name\":\"审计课" + i + "\"}");
        }
        NewSearchActivity search = Robolectric.setupActivity(NewSearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_search)).setText("审计");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> shown(search.getWindow().getDecorView()).contains("审计课0"));
        RecyclerView list = ((EasyRecyclerView) search.findViewById(R.id.data_easyRecyclerView)).getRecyclerView();
        // Scrolling to the last row shows the list's end, which triggers the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shown(search.getWindow().getDecorView()).contains("审计课10"));
        // The second course_list request is the page-two request, sent with page_num 2.
        assertEquals("2", server.requests("course_list").get(1).get("page_num").getAsString());
    }

    /** Enter on the keyboard (key down, then key up) runs one search: one result list. */
    @Test
    public void enterSearchesOnce() {
        NewSearchActivity search = Robolectric.setupActivity(NewSearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("税务");
        // Both the down and the up events are sent. If each one ran a search, two SearchFragments
        // would be added, and the count below would be 2.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(search.getWindow().getDecorView()).contains("税务速听"));
        assertEquals(1, search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).count());
    }
}
