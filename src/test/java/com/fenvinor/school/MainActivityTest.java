package com.fenvinor.school;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.entity.FloatPlayerEvent;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** The first run shows the guide; "立即体验" leaves it for the tabs, filled from the stand-in, which the tab bar and the app's events switch (a floating-player event re-runs the resume checks). */
    @Test
    public void guideThenTabs() {
        app = startApp();
        MainActivity main = app.get();
        ViewPager guide = main.findViewById(R.id.vp_pages);
        assertEquals("就在星辰课堂", ((TextView) guide.getChildAt(0).findViewById(R.id.tv_tip)).getText().toString());
        guide.setCurrentItem(2);
        guide.getChildAt(2).findViewById(R.id.tv_exp_now).performClick();
        waitFor(() -> main.findViewById(R.id.gv_wow_packages) != null && main.isContentVisible());
        assertNull(main.findViewById(R.id.vp_pages));
        assertEquals("财务入门", ((TextView) main.findViewById(R.id.tv_bottom)).getText().toString());
        ViewPager tabs = main.findViewById(R.id.dataViewPage);
        main.findViewById(R.id.tab4).performClick();
        assertEquals(3, tabs.getCurrentItem());
        EventBus.getDefault().postSticky(new JumpUtil.JumpBean(1));
        waitFor(() -> tabs.getCurrentItem() == 1);
        EventBus.getDefault().post(new GoHomeEntity());
        waitFor(() -> tabs.getCurrentItem() == 0);
        EventBus.getDefault().post(new FloatPlayerEvent());
        waitFor(() -> server.requests("version_get").size() == 2);
    }

    /** On a later run the launch image goes once, also when a floating-player event re-runs the resume checks meanwhile: one start log. */
    @Test
    public void launchImageEndsOnceWhenResumedAgain() {
        SpUtils.putBoolean("showGuid", false);
        app = startApp();
        EventBus.getDefault().post(new FloatPlayerEvent());
        waitFor(() -> app.get().findViewById(R.id.launchMiv).getVisibility() == View.GONE);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.requests("analytics_log").size());
    }

    /** A push payload in the launch intent's "extra" opens its target, here the community tab (code 11). */
    @Test
    public void pushExtraOpensItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra", "{\"action\":\"11\",\"target_id\":\"\",\"url\":\"\"}");
        app = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewPager tabs = app.get().findViewById(R.id.dataViewPage);
        waitFor(() -> tabs.getCurrentItem() == 2);
    }

    /** A config fetch that failed (the server was down at the start) is made again: the Mine tab then shows the pay-record row. */
    @Test
    public void failedConfigFetchIsMadeAgain() throws Exception {
        Field instance = GlobalConfigs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.setRecords("globalconfig");
        GlobalConfigs.getInstance().getConfigs();
        waitFor(() -> !server.requests("globalconfig").isEmpty() && answered("globalconfig"));
        server.reset();
        app = startApp();
        app.get().findViewById(R.id.tab4).performClick();
        waitFor(() -> app.get().findViewById(R.id.tv_fragment_mine_trade_title).isEnabled());
    }
}
