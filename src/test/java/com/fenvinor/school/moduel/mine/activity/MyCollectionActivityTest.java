package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.openCourse;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** A course favourited on its page is listed among "我的收藏", and opens from there. */
    @Test
    public void favouritedCourseIsListed() {
        logIn(server);
        openCourse("2001").findViewById(R.id.collectionTv).performClick();
        // The favourite request is asynchronous, so the list is opened only after the server holds
        // exactly one favourites record.
        waitFor(() -> server.records("favourites").size() == 1);
        MyCollectionActivity activity = Robolectric.setupActivity(MyCollectionActivity.class);
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.rv_activity_my_collection_list)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_item_my_collection_title);
        assertEquals("财务入门", title.getText().toString());
        tap(list, "财务入门", 0);
        // The course id travels as the "courseId" string extra of the intent that the row starts.
        assertEquals("2001", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));
    }
}
