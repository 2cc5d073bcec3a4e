/*
 * Opens several home-tab zones against the shared StandInServer and checks what each shows, what
 * it starts and what it asks for. The open helper launches the home tab, clicks an entry found by
 * its text (and, where given, by a view id within it), and builds the started screen. It keeps the
 * home controller in a field so close() can destroy it. The two-page reading test builds its own
 * article list to check how a second page merges into the day groups.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.MaH5PageActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.course.adapter.ReadEverydayAdapter;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.DateUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The VIP zone, audio-books, daily reading and the stock column, each opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.destroy();
    }

    /**
     * launchHome gets the entry's text, and tap clicks within that entry. The id is 0 for a plain
     * entry or a button's id, such as all_listen or tv_check_all.
     */
    private <T extends Activity> T open(Class<T> screen, String text, int id) {
        main = launchHome(text);
        tap(main.get().getWindow().getDecorView(), text, id);
        return Robolectric.buildActivity(screen, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * The VIP zone shows its category tabs, their courses and, to a user who is not VIP, its banner (on a taller
     * screen, as the stand-in's square PNG makes the banner as tall as the screen is wide).
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void vipZone() {
        VipZoneActivity vip = open(VipZoneActivity.class, "VIP专区", 0);
        waitFor(() -> shown(vip.getWindow().getDecorView()).contains("VIP财报分析"));
        String shown = shown(vip.getWindow().getDecorView());
        // The whole shown text is the failure message, so a failing run prints what the screen
        // held.
        assertTrue(shown, shown.contains("会员专享") && shown.contains("实务") && shown.contains("税务"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_activity_vip_zone_ad).getVisibility());
    }

    /** All audio-books, by category; a book row opens its course. */
    @Test
    public void audioBooks() {
        logIn(server);
        // all_listen is the button next to the audio-book section title that opens the full list.
        ListeningOnRoadActivity books = open(ListeningOnRoadActivity.class, "听书", R.id.all_listen);
        waitFor(() -> shown(books.getWindow().getDecorView()).contains("税务速听"));
        assertTrue(shown(books.getWindow().getDecorView()).contains("管理"));
        tap(books.getWindow().getDecorView(), "税务速听", 0);
        Intent course = shadowOf(books).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), course.getComponent().getClassName());
        // The book row starts the player with its course id, 2002.
        assertEquals("2002", course.getStringExtra("courseId"));
    }

    /** Daily reading; an article opened by a logged-in user is marked read. */
    @Test
    public void dailyReading() {
        logIn(server);
        ReadEverydayActivity reading = open(ReadEverydayActivity.class, "每日一读", R.id.tv_check_all);
        waitFor(() -> shown(reading.getWindow().getDecorView()).contains("今日财税要闻"));
        // findViewById returns the first article row in the list.
        reading.findViewById(R.id.ll_item_read_everyday_sub_root).performClick();
        Intent web = shadowOf(reading).getNextStartedActivity();
        assertEquals(MaH5PageActivity.class.getName(), web.getComponent().getClassName());
        // The mark-read request is sent after the article opens, so the test waits for it.
        waitFor(() -> server.requests("reading_setread").size() == 1);
        assertEquals("6001", server.requests("reading_setread").get(0).get("article_id").getAsString());
    }

    /** Two pages of daily reading (twenty a page) show each article once, under its day's header. */
    @Test
    public void dailyReadingTwoPagesShowEachArticleOnce() {
        String[] articles = new String[22];
        for (int i = 0; i < 22; i++) {
            // Only articles 0 and 20 are dated today. Every other article gets one fixed past day.
            String day = i == 0 || i == 20 ? DateUtil.getTodayDateString() : "2024-01-01";
            // Ids are "62" followed by the index, so for example i = 20 gives "6220".
            articles[i] = "{\"id\":\"62" + i + "\",\"name\":\"文章" + i + "\",\"create_time\":\"" + day + " 08:00:00\"}";
        }
        server.setRecords("reading_list", articles);
        ReadEverydayActivity reading = open(ReadEverydayActivity.class, "每日一读", R.id.tv_check_all);
        RecyclerView list = ((EasyRecyclerView) reading.findViewById(R.id.rv_activity_read_everyday_list)).getRecyclerView();
        ReadEverydayAdapter adapter = (ReadEverydayAdapter) list.getAdapter();
        waitFor(() -> adapter.getCount() > 0);
        // Scrolling to the last item makes the list ask for its second page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Both the second request and its answer must be done before the adapter is read, or
        // article 20 and 21 could be missing.
        waitFor(() -> server.requests("reading_list").size() == 2 && answered("reading_list"));
        StringBuilder rows = new StringBuilder();
        // Each group row adds its header name and each child row its article name, each followed
        // by a comma.
        adapter.getAllData().forEach(r -> rows.append(r.isGroup() ? r.getGroupName() : r.getChildBean().getName()).append(","));
        StringBuilder older = new StringBuilder();
        for (int i = 1; i < 20; i++) {
            older.append("文章").append(i).append(",");
        }
        // Articles 20 and 21 arrive on page two. They must join the existing today and past-day
        // groups in date order, with no second header, so 文章20 follows 文章0 and 文章21 ends the list.
        assertEquals(reading.getString(R.string.read_everyday_today) + ",文章0,文章20," + reading.getString(R.string.read_everyday_three_day_ago)
                + "," + older + "文章21,", rows.toString());
    }

    /** The stock column lists the courses of its investing tab. */
    @Test
    public void stockColumn() {
        StockActivity stock = open(StockActivity.class, "股票投资", R.id.all_listen);
        waitFor(() -> shown(stock.getWindow().getDecorView()).contains("股票入门"));
        // Some stock-list request must ask for column 1007, the column of the investing tab.
        assertTrue(server.requests("index2_liststock").stream().anyMatch(r -> r.get("column_id").getAsString().equals("1007")));
    }
}
