/*
 * Covers the growth page and its benefits list. The first test walks from the Mine tab into
 * RoadActivity and on to MyBonusActivity; the others start those screens directly after seeding
 * StandInServer records under endpoint keys. The chart tests give the bar view fixed 800 by 600
 * bounds and draw it again and again onto an off-screen canvas, because the bars advance from one
 * draw to the next. One of them records where the last rounded rectangle ends up. The benefits
 * test scrolls to force row reuse, and the guide test drives the WebView client by hand.
 */
package com.fenvinor.school.moduel.honor.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launch;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.honor.dialog.OfficialDialog;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoadActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The Mine growth row shows the experience chart; its benefits row lists my benefits by kind. */
    @Test
    public void growthRowShowsChartAndBenefits() {
        logIn(server);
        MainActivity main = launch();
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.mil_fragment_mine_growing_advanced).performClick();
        RoadActivity road = Robolectric.buildActivity(RoadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout bars = road.findViewById(R.id.curveChart);
        // curveChart holds a single chart view once the experience statistics arrive.
        waitFor(() -> bars.getChildCount() == 1);

        road.findViewById(R.id.myBonusLy).performClick();
        MyBonusActivity bonus = Robolectric.buildActivity(MyBonusActivity.class, shadowOf(road).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) bonus.findViewById(R.id.bonusErv)).getRecyclerView();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("大咖学习群", ((TextView) list.getChildAt(0).findViewById(R.id.bonus_title)).getText().toString());
        LinearLayout rows = list.getChildAt(0).findViewById(R.id.bonusLy);
        assertEquals("财税大咖群", ((TextView) rows.getChildAt(0).findViewById(R.id.note1)).getText().toString());
        rows.getChildAt(0).performClick();
        // Only the dialog's type is checked: tapping a benefit row opens OfficialDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OfficialDialog);
    }

    /** Eight kinds of experience, each with a share: the growth page still draws its pie and bar charts. */
    @Test
    public void eightKindsOfExperienceAreCharted() {
        logIn(server);
        // Eight records with equal shares of 12.5 percent each add up to 100.
        String[] kinds = new String[8];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = "{\"name\":\"类" + i + "\",\"sum_exp\":\"10\",\"percent\":\"12.5\"}";
        }
        server.setRecords("achievement_expstatistics", kinds);
        RoadActivity road = Robolectric.setupActivity(RoadActivity.class);
        LinearLayout bars = road.findViewById(R.id.curveChart);
        waitFor(() -> bars.getChildCount() == 1);
        View chart = bars.getChildAt(0);
        // The view gets explicit bounds so that drawing onto the 800 by 600 bitmap has a size to
        // work with.
        chart.layout(0, 0, 800, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        // There are no assertions: the test passes if 2000 draws, enough to run the growth past
        // its end, complete without throwing.
        for (int frame = 0; frame < 2000; frame++) {
            chart.draw(canvas); // the bars grow one after another, each in its colour
        }
    }

    /** Once the bars have grown, later redraws keep the last bar at its value. */
    @Test
    public void finishedLastBarKeepsItsHeight() {
        logIn(server);
        // Two bars, 50 percent each.
        server.setRecords("achievement_expstatistics",
                "{\"name\":\"a\",\"sum_exp\":\"10\",\"percent\":\"50\"}",
                "{\"name\":\"b\",\"sum_exp\":\"10\",\"percent\":\"50\"}");
        RoadActivity road = Robolectric.setupActivity(RoadActivity.class);
        LinearLayout bars = road.findViewById(R.id.curveChart);
        waitFor(() -> bars.getChildCount() == 1);
        View chart = bars.getChildAt(0);
        chart.layout(0, 0, 800, 600);
        float[] lastTop = new float[1];
        // The overridden drawRoundRect keeps only the top edge of the most recent rounded
        // rectangle, so after each frame lastTop holds the top of the last one drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                lastTop[0] = rect.top;
            }
        };
        for (int frame = 0; frame < 500; frame++) {
            chart.draw(canvas);
        }
        // After 500 frames the growth is expected to be over; 100 more frames must leave the top
        // exactly unchanged, with zero tolerance.
        float settled = lastTop[0];
        for (int frame = 0; frame < 100; frame++) {
            chart.draw(canvas);
        }
        assertEquals(settled, lastTop[0], 0f);
        // The settled top must lie within 5 pixels of 90 on the 600-pixel-high canvas.
        assertEquals(90f, lastTop[0], 5f);
    }

    /** Many kinds of benefits, scrolled to the end and back: each card lists only its own benefits. */
    @Test
    public void scrolledBenefitCardsListOnlyTheirOwn() {
        logIn(server);
        // Twelve groups, each with one benefit named by its index, so the list cannot show every
        // card at once.
        String[] kinds = new String[12];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = "{\"group_name\":\"权益" + i + "\",\"list\":[{\"title\":\"福利" + i + "\"}]}";
        }
        server.setRecords("achievement_rightslist", kinds);
        RecyclerView list = ((EasyRecyclerView) Robolectric.setupActivity(MyBonusActivity.class).findViewById(R.id.bonusErv)).getRecyclerView();
        waitFor(() -> list.getChildCount() > 0);
        // Scrolling to the end and back to position 5 makes the RecyclerView reuse card views.
        // After that, every card on screen must still hold exactly one row, so no rows may survive
        // from an earlier binding.
        list.scrollToPosition(11);
        waitFor(() -> list.findViewHolderForAdapterPosition(11) != null);
        list.scrollToPosition(5);
        waitFor(() -> list.findViewHolderForAdapterPosition(5) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(1, ((LinearLayout) list.getChildAt(i).findViewById(R.id.bonusLy)).getChildCount());
        }
    }

    /** The upgrade guide opens over the growth page and shows the guide image in the app's image page. */
    @Test
    public void upgradeGuideShowsItsImage() throws Exception {
        logIn(server);
        RoadActivity road = Robolectric.setupActivity(RoadActivity.class);
        road.findViewById(R.id.upgradeLy).performClick();
        waitFor(() -> road.getSupportFragmentManager().findFragmentByTag("JustImageFragment") != null);
        View guide = road.getSupportFragmentManager().findFragmentByTag("JustImageFragment").getView();
        assertEquals("升级攻略", ((TextView) guide.findViewById(R.id.titleTv)).getText().toString());
        WebView page = guide.findViewById(R.id.wv);
        assertEquals("file:///android_asset/justImage.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset checks that justImage.html is packaged with the app; the stream is
        // closed straight away.
        road.getAssets().open("justImage.html").close();
        // Robolectric's WebView does not load pages, so onPageFinished is called by hand to run
        // the client's follow-up, which loads a javascript: URL that sets the image source.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals("javascript:setImageSrc('http://school.example/images/medal/upgrades-bg.png')", shadowOf(page).getLastLoadedUrl());
    }
}
