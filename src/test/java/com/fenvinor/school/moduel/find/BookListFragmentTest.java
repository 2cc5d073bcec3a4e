/*
 * Sends link code 12 from the home screen and waits until the book list shows both a known book
 * title and its heading, then closes the home activity.
 */
package com.fenvinor.school.moduel.find;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;

import android.view.View;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BookListFragmentTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** Link code 12 shows the book list over the home tab. */
    @Test
    public void linkCode12ShowsTheBookList() {
        ActivityController<MainActivity> main = launchHome();
        JumpUtil.INSTANCE.jump(main.get(), "12", "", "");
        View screen = main.get().getWindow().getDecorView();
        waitFor(() -> shown(screen).contains("十分钟听懂税务") && shown(screen).contains("读书"));
        // Destroyed so the home activity does not outlive the test.
        main.destroy();
    }
}
