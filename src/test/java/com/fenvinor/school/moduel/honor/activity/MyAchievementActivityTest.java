package com.fenvinor.school.moduel.honor.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static com.fenvinor.school.moduel.course.LearnTesting.waitForDelayed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyAchievementActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** J46: the Mine achievement row lists my medals; an earned medal's detail leads to its share card. */
    @Test
    public void earnedMedalOpensItsDetailAndShareCard() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.mil_fragment_mine_growing_achievement).performClick();
        MyAchievementActivity achievement = Robolectric.buildActivity(MyAchievementActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout groups = achievement.findViewById(R.id.contentLly);
        waitFor(() -> groups.getChildCount() == 1);
        assertEquals("学习勋章", ((TextView) groups.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());

        ((LinearLayout) groups.getChildAt(0).findViewById(R.id.imgLly)).getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        TextView name = detail.findViewById(R.id.medal_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("学习 I 勋章", name.getText().toString());
        detail.findViewById(R.id.share_btn).performClick();
        waitForDelayed(() -> achievement.getSupportFragmentManager().findFragmentByTag("ShareMedalFragment") != null);
        View card = achievement.getSupportFragmentManager().findFragmentByTag("ShareMedalFragment").getView();
        assertEquals("我在网校获得了学习勋章", ((TextView) card.findViewById(R.id.medal_sharedes)).getText().toString());
    }
}
