package com.fenvinor.school.moduel.rank;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The study tab's rank row opens the ranking with my rank on top, the ranked users and the rules. */
    @Test
    public void rankRowOpensRankingWithMyRankAndRules() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        main.findViewById(R.id.rankLly).performClick();
        // The rank row's started intent is replayed into a built RankActivity, since Robolectric
        // starts no activity on its own.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) rank.findViewById(R.id.erv_rank)).getRecyclerView();
        // the header (my rank) and the rows come from two requests, answered in either order
        waitFor(() -> list.getChildCount() >= 3 && list.getChildAt(0).findViewById(R.id.tv_rule) != null);
        // Child 0 is the header: a rank of 5 and weekly study time shown in minutes, here 90分钟.
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("90分钟", ((TextView) list.getChildAt(0).findViewById(R.id.tv_week_duration)).getText().toString());
        // Child 1 is the first ranked user, whose weekly time is shown in hours with one decimal,
        // 5.0小时.
        assertEquals("张老师", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5.0小时", ((TextView) list.getChildAt(1).findViewById(R.id.tv_week_duration)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_rule).performClick();
        // The rules open as a fragment, so the test polls the fragment manager for a
        // RankRuleDialog whose close button is visible.
        waitFor(() -> rank.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RankRuleDialog
                && f.getView().findViewById(R.id.miv_close).getVisibility() == View.VISIBLE));
    }
}

