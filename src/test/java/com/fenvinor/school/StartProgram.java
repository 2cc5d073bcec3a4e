package com.fenvinor.school;

import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvinor.school.stub.server.StandInServer;
import com.fenvinor.school.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * Starts the program (see README, "Start the program"): the stand-in server with its data set (the
 * shipped one, or the file named by -Dschool.data), then MainActivity from the manifest's launcher
 * intent as on a later run (the guide was seen), and prints what the screen shows once the home tab
 * is filled: the texts of the shown views, top to bottom. Not part of the test run (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        String data = System.getProperty("school.data");
        StandInServer.shared().load(data == null || data.isEmpty() ? null : Paths.get(data));
        SpUtils.putBoolean("showGuid", false);
        MainActivity main = startApp().get();
        waitFor(() -> main.findViewById(R.id.launchMiv).getVisibility() == View.GONE
                && ((GridView) main.findViewById(R.id.gv_wow_packages)).getChildCount() > 0);
        StringBuilder out = new StringBuilder();
        shown(main.getWindow().getDecorView(), out);
        System.out.println("---- the screen ----\n" + out + "--------------------");
    }

    /** The texts of the shown TextViews under the view, one a line; of a pager only its current page. */
    private static void shown(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    shown(child, out);
                }
            }
        }
    }
}
