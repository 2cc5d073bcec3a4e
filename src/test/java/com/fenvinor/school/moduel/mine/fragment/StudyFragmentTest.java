package com.fenvinor.school.moduel.mine.fragment;

import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** J42: the study tab shows the weekly star progress and the courses being learned. */
    @Test
    public void studyTabShowsStarProgressAndLearningCourses() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        TextView progress = main.findViewById(R.id.progressTv);
        waitFor(() -> progress.getText().length() > 0);
        assertEquals("再学30分钟,升级学习之星II", progress.getText().toString());
        assertEquals("昨天进步2名,打败60%的对手", ((TextView) main.findViewById(R.id.rankDesTv)).getText().toString());
        RecyclerView list = ((EasyRecyclerView) main.findViewById(R.id.dataRly)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        TextView title = list.getChildAt(0).findViewById(R.id.courseTitleTv);
        assertEquals("财务入门", title.getText().toString());
    }

    /** J43: the check-in button checks in and opens the points card with the user and its QR code. */
    @Test
    public void checkInOpensThePointsCardWithItsQrCode() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab2).performClick();
        ImageView sunday = main.findViewById(R.id.sundayIv);
        waitFor(() -> sunday.getDrawable() != null);
        main.findViewById(R.id.signActionIv).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SignFragment") != null);
        View card = main.getSupportFragmentManager().findFragmentByTag("SignFragment").getView();
        ImageView qr = card.findViewById(R.id.qrCodeIv);
        waitFor(() -> qr.getDrawable() != null);
        assertEquals("1001", server.records("checkins").get(0).get("user_id").getAsString());
        assertEquals("示例学员", ((TextView) card.findViewById(R.id.nameTv)).getText().toString());
    }
}
