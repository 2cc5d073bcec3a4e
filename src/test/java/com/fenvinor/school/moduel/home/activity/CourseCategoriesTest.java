package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseCategoriesTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The home "课程分类" entry opens the category tabs with their sub-labels and courses. */
    @Test
    public void categoryTabsSubLabelsAndTheirCourses() {
        ActivityController<MainActivity> main = launchHome("课程分类");
        tap(main.get().getWindow().getDecorView(), "课程分类", 0);
        // The category screen is built from the intent the home tap started; home is destroyed
        // right after, once that intent is taken.
        NewCourseTypeActivity types = Robolectric.buildActivity(NewCourseTypeActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.destroy();
        View screen = types.getWindow().getDecorView();
        waitFor(() -> shown(screen).contains("财务入门"));
        // The collected screen text is the assertion message, so a failure prints what was
        // actually shown.
        assertTrue(shown(screen), shown(screen).contains("会计实务") && shown(screen).contains("税务筹划") && shown(screen).contains("入门"));
        // The first course_list request sent must carry course_label_id 311, showing which label
        // the opening tab asked for.
        assertEquals("311", server.requests("course_list").get(0).get("course_label_id").getAsString());
    }

    /** A category routed from a web page opens on its sub-category with the course count. */
    @Test
    public void routedCategoryOpensOnItsSubCategory() {
        // The extras mimic a route from a web page: ID 42 under parentId 4, with the name passed
        // in the name extra.
        Intent routed = new Intent(RuntimeEnvironment.getApplication(), CourseTypeActivity.class)
                .putExtra("ID", 42).putExtra("parentId", 4).putExtra("name", "财务");
        CourseTypeActivity type = Robolectric.buildActivity(CourseTypeActivity.class, routed).setup().get();
        waitFor(() -> shown(type.getWindow().getDecorView()).contains("共2门课程"));
        assertTrue(shown(type.getWindow().getDecorView()).contains("报表"));
    }

    /** All categories is the stand-in's web page. */
    @Test
    public void allCategoriesIsTheWapPage() {
        AllCourseCategoriesActivity all = Robolectric.setupActivity(AllCourseCategoriesActivity.class);
        assertEquals(server.wapBaseUrl() + "home_allcoursetypes",
                shadowOf((WebView) all.findViewById(R.id.wv_activity_h5_page_webview)).getLastLoadedUrl());
        assertTrue(shown(all.getWindow().getDecorView()).contains("全部分类"));
    }
}
