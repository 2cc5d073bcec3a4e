package com.fenvinor.school.moduel.task.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.invite.activity.InviteFriendActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The Mine task row lists the three mission groups; "go" on the invite mission opens the invite screen. */
    @Test
    public void missionsAreGroupedAndGoLeadsToTheirScreen() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.mil_fragment_mine_growing_task).performClick();
        DailyTaskActivity tasks = Robolectric.buildActivity(DailyTaskActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout daily = tasks.findViewById(R.id.daily_mission_lly);
        // The daily section is filled after the missions request answers, so the test polls until
        // it holds its one mission.
        waitFor(() -> daily.getChildCount() == 1);
        View invite = daily.getChildAt(0);
        assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("+20积分", ((TextView) invite.findViewById(R.id.pointGetTv)).getText().toString());
        // The first newer mission is already done, so its action text reads 已完成 instead of a go
        // action.
        View done = ((LinearLayout) tasks.findViewById(R.id.newer_mission_lly)).getChildAt(0);
        assertEquals("已完成", ((TextView) done.findViewById(R.id.actionTv)).getText().toString());
        assertEquals(1, ((LinearLayout) tasks.findViewById(R.id.upgrade_mission_lly)).getChildCount());

        // The invite action starts two activities in order. The shadow's queue hands them back
        // first-in-first-out, MainActivity first and then InviteFriendActivity.
        invite.findViewById(R.id.actionTv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        assertEquals(InviteFriendActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }
}
