package com.fenvinor.school;

import static com.fenvinor.school.moduel.buy.BuyTesting.dialog;
import static com.fenvinor.school.moduel.buy.BuyTesting.follow;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app on a phone of 360 x 740 dp, drawn with native graphics, walked from its start by touch: the protocol, the
 * guide, the home tab, a course (the sign-in for a guest) and its checkout, and the other three tabs. On each screen no
 * control or text is 0 px, cut off or off the screen (a scrolling view may hold it further down), and a touch at a
 * control's centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final StandInServer server = StandInServer.shared().reset();
    private static String where = "";

    @Test
    public void walkFromTheStartByTouch() {
        ActivityController<MainActivity> app = startApp();
        MainActivity main = app.get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment protocol = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UserProtocalDialog");
        usable("the protocol", protocol.getView());
        touch(protocol.getView().findViewById(R.id.yes));
        ViewPager guide = main.findViewById(R.id.vp_pages);
        guide.setCurrentItem(2, false);
        touch(guide.getChildAt(2).findViewById(R.id.tv_exp_now));
        GridView hot = main.findViewById(R.id.gv_wow_packages);
        waitFor(() -> main.isContentVisible() && hot.getChildCount() > 0);
        usable(main);
        touch(hot.getChildAt(0));
        usable(follow(main, LoginActivity.class));
        logIn(server);
        touch(hot.getChildAt(0));
        NewPlayActivity course = follow(main, NewPlayActivity.class);
        waitFor(() -> course.findViewById(R.id.catalogLly) != null);
        usable(course);
        touch(course.findViewById(R.id.ll_own_buy));
        View checkout = dialog(course, OwnBuyDialog.class);
        waitFor(() -> ((GridView) checkout.findViewById(R.id.gv_discounts)).getChildCount() >= 2);
        usable("the checkout", checkout);
        ViewPager tabs = main.findViewById(R.id.dataViewPage);
        int[] tabIds = {R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < tabIds.length; i++) {
            touch(main.findViewById(tabIds[i]));
            int tab = i + 1;
            // the pager slides on drawn frames, which the test does not draw: each wait step moves it as a frame would
            waitFor(() -> {
                tabs.computeScroll();
                return tabs.getCurrentItem() == tab && tabs.getScrollX() == tab * tabs.getWidth();
            });
            usable(main);
        }
        app.pause().stop().destroy();
    }

    /** A finger's tap at the centre of the view: it must be shown whole on the screen and be what the tap reaches. */
    private static void touch(View view) {
        shown(view, false);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        boolean[] reached = {false};
        View.AccessibilityDelegate seen = new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                reached[0] |= eventType == AccessibilityEvent.TYPE_VIEW_CLICKED;
            }
        };
        view.setAccessibilityDelegate(seen);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        view.setAccessibilityDelegate(null);
        assertTrue(name(view) + " is not reached by a touch at its centre", reached[0]);
    }

    /** Every control (clickable, showing a word, picture or background) and every word in the window is usable. */
    private static void usable(Activity screen) {
        usable(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    private static void usable(String screen, View view) {
        where = screen;
        usable(view.getRootView(), false);
    }

    private static void usable(View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean word = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (word || view.hasOnClickListeners() && shows(view)) {
            shown(view, scrolls);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean inner = scrolls || group instanceof ScrollView || group instanceof NestedScrollView
                    || group instanceof HorizontalScrollView || group instanceof AbsListView || group instanceof RecyclerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    usable(child, inner);
                }
            }
        }
    }

    /** True if the view, or a shown view in it, has a word, a picture or a background. */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view.getBackground() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Not 0 px; whole on the screen unless a scrolling view holds it (then it may lie further on). */
    private static void shown(View view, boolean scrolls) {
        assertTrue(name(view) + " is not shown", view.isShown());
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        if (!scrolls) {
            Rect seen = new Rect();
            boolean any = view.getGlobalVisibleRect(seen);
            View root = view.getRootView();
            assertTrue(name(view) + " is off the screen or cut off: " + seen,
                    any && seen.width() == view.getWidth() && seen.height() == view.getHeight()
                            && seen.right <= root.getWidth() && seen.bottom <= root.getHeight());
        }
    }

    private static String name(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text + " on " + where;
    }
}
