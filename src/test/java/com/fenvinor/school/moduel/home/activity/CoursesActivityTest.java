/*
 * Checks that CoursesActivity, opened with a tag id and name, loads its course list and shows each
 * course's price.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** A label's course list, opened with the extras the label picker sets, shows each course's price. */
    @Test
    public void labelCoursesShowTheirPrice() {
        logIn(server);
        // The course_list2 answer is replaced by a list holding only the first course record, so
        // the price shown comes from that record.
        server.setRecords("course_list2", "{\"list\": [" + server.records("courses").get(0) + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursesActivity.class)
                .putExtra("tag_id", "311").putExtra("name", "财务");
        CoursesActivity courses = Robolectric.buildActivity(CoursesActivity.class, intent).setup().get();
        // The list loads asynchronously, so the test waits until the course name is on screen.
        waitFor(() -> shown(courses.getWindow().getDecorView()).contains("财务入门"));
        // findViewById returns the first priceTv in the view tree, which here belongs to the only
        // row.
        assertEquals("99.00", ((TextView) courses.findViewById(R.id.priceTv)).getText().toString());
    }
}
