package com.fenvinor.school.moduel.mine.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.stub.server.StandInServer;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {
    /**
     * Reset per test instance; the rank record that the last-week test edits comes from this reset
     * state.
     */
    private final StandInServer server = StandInServer.shared().reset();

    /** The study tab shows the weekly star progress and the courses being learned. */
    @Test
    public void studyTabShowsStarProgressAndLearningCourses() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        TextView progress = main.findViewById(R.id.progressTv);
        // Empty progress text means the study data has not arrived yet.
        waitFor(() -> progress.getText().length() > 0);
        assertEquals("再学30分钟,升级学习之星II", progress.getText().toString());
        assertEquals("昨天进步2名,打败60%的对手", ((TextView) main.findViewById(R.id.rankDesTv)).getText().toString());
        RecyclerView list = ((EasyRecyclerView) main.findViewById(R.id.dataRly)).getRecyclerView();
        // Rows are attached only after the learning list loads.
        waitFor(() -> list.getChildCount() > 0);
        TextView title = list.getChildAt(0).findViewById(R.id.courseTitleTv);
        assertEquals("财务入门", title.getText().toString());
    }

    /** The check-in button checks in and opens the points card with the user and its QR code. */
    @Test
    public void checkInOpensThePointsCardWithItsQrCode() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        ImageView sunday = main.findViewById(R.id.sundayIv);
        // Waiting for the Sunday image lets the week's check-ins load before the button is tapped.
        waitFor(() -> sunday.getDrawable() != null);
        main.findViewById(R.id.signActionIv).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SignFragment") != null);
        View card = main.getSupportFragmentManager().findFragmentByTag("SignFragment").getView();
        ImageView qr = card.findViewById(R.id.qrCodeIv);
        // The QR image is drawn after the card opens, so it needs a wait separate from the
        // fragment's.
        waitFor(() -> qr.getDrawable() != null);
        // The check-in reached the server as a checkins record for user 1001.
        assertEquals("1001", server.records("checkins").get(0).get("user_id").getAsString());
        assertEquals("示例学员", ((TextView) card.findViewById(R.id.nameTv)).getText().toString());
    }

    /** An earned star opens its level card; a star not yet earned tells the minutes still needed. */
    @Test
    public void earnedStarOpensItsCardOthersTellTheMinutesLeft() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        TextView progress = main.findViewById(R.id.progressTv);
        waitFor(() -> progress.getText().length() > 0);
        main.findViewById(R.id.studyLevelThreeIv).performClick();
        // Level three is not earned, so its tap gives a toast and no card.
        assertEquals("继续学习120分钟,即可开启", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.studyLevelTwoIv).performClick();
        // Level two is earned and opens its card as the RankLevelFragment dialog.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("RankLevelFragment") != null);
        View card = main.getSupportFragmentManager().findFragmentByTag("RankLevelFragment").getView();
        assertEquals("本周学习15分钟", ((TextView) card.findViewById(R.id.levelNameTv)).getText().toString());
        assertEquals("12.14-12.20", ((TextView) card.findViewById(R.id.timeTv)).getText().toString());
    }

    /** When last week's result has not been shown yet, the study tab opens it by itself. */
    @Test
    public void lastWeekResultOpensByItselfOnce() {
        // Copies the first rank record, flags pop_last_week as "1", and replaces all records with
        // that copy before logging in.
        JsonObject rank = server.records("study_userdayrank").get(0);
        rank.addProperty("pop_last_week", "1");
        server.setRecords("study_userdayrank", rank.toString());
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("LastWeekRankFragment") != null);
        TextView points = main.getSupportFragmentManager().findFragmentByTag("LastWeekRankFragment").getView().findViewById(R.id.getTv);
        waitFor(() -> points.getText().length() > 0);
        assertEquals("获得120积分", points.getText().toString());
    }

    /** Logged out, the study tab offers login and its check-in asks for login; a login then fills the tab. */
    @Test
    public void loggedOutTabAsksForLoginAndFillsAfterLogin() {
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginTv).getVisibility());
        // Logged out, check-in starts the login screen instead of checking in.
        main.findViewById(R.id.signActionIv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(server);
        // Posting LoginEvent after logIn is what the already open tab reacts to; the wait below
        // shows that it reloaded.
        EventBus.getDefault().post(new LoginEvent());
        TextView progress = main.findViewById(R.id.progressTv);
        waitFor(() -> progress.getText().length() > 0);
        // After the reload, the login prompt is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.loginTv).getVisibility());
    }
}
