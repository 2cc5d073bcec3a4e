package com.fenvinor.school.moduel.home.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.entities.IndexBook;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> main;

    @After
    public void close() {
        main.destroy();
    }

    /** The home tab shows each of its sections from the stand-in. */
    @Test
    public void homeTabShowsItsSections() {
        main = launchHome("名师", "人已加入");
        String home = shown(main.get().getWindow().getDecorView());
        for (String s : new String[]{"课程分类", "VIP专区", "新课上线", "热门课程", "税务专题", "每周上新", "1,200人学习",
                "免费好课", "股票投资", "理财规划", "听书", "全部2本", "每日一读", "今日财税要闻", "张老师", "财务交流圈", "1人已加入"}) {
            assertTrue(s + " in\n" + home, home.contains(s));
        }
    }

    /** A count of a million or more shows a comma before each group of three digits. */
    @Test
    public void largeCountsAreGroupedInThrees() {
        server.setRecords("index2_new", "{\"module_name\":\"每周上新\",\"course_list\":[{\"id\":\"2001\",\"name\":\"财务入门\",\"play_num\":\"1234567\"}]}");
        main = launchHome("1,234,567人学习"); // the home tab may first show an answer cached by an earlier test
    }

    /** The next batch of books replaces the grid, and a logged-in user joins a circle. */
    @Test
    public void nextBooksAndJoinACircle() {
        logIn(server);
        main = launchHome("听书", "财务交流圈");
        View home = main.get().getWindow().getDecorView();
        GridView books = home.findViewById(R.id.gv_books);
        tap(home, "听书", R.id.ll_next_page);
        waitFor(() -> "财务入门".equals(((IndexBook.BookListBean) books.getAdapter().getView(0, null, books).getTag()).getName()));
        tap(home, "财务交流圈", R.id.tv_join);
        waitFor(() -> server.records("members").stream().anyMatch(m -> m.get("user_id").getAsString().equals("1001")
                && m.get("community_id").getAsString().equals("7001")));
        waitFor(() -> home.findViewById(R.id.tv_join).getVisibility() == View.GONE);
    }

    /** Coming back to the home tab after the sub-navigation was withdrawn still shows the rest of the tab. */
    @Test
    public void frameWithoutSubNavigation() {
        main = launchHome("课程分类", "名师");
        server.setRecords("index2_frame", "{\"hotspot\": [{\"title\": \"新课上线\", \"action\": \"33\"}]}");
        main.get().findViewById(R.id.tab2).performClick();
        main.get().findViewById(R.id.tab1).performClick();
        waitFor(() -> server.requests("index2_frame").size() == 2 && answered("index2_frame"));
        assertTrue(shown(main.get().getWindow().getDecorView()).contains("名师"));
    }

    /** Joining a circle asks a logged-out user to log in. */
    @Test
    public void joiningACircleAsksForLogin() {
        main = launchHome("财务交流圈");
        tap(main.get().getWindow().getDecorView(), "财务交流圈", R.id.tv_join);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
