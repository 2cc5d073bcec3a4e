package com.fenvinor.school.moduel.teacher;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.home.activity.PlatformTeacherActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TeachersTest {
    private final StandInServer server = StandInServer.shared().reset();

    /**
     * launchHome is given the section title 名师, and tap presses that section's check-all link. The
     * started intent is replayed into PlatformTeacherActivity. MainActivity is then destroyed,
     * leaving the teachers screen the only live activity, and the method returns once 张老师 is
     * shown.
     */
    private PlatformTeacherActivity openTeachers() {
        ActivityController<MainActivity> main = launchHome("名师");
        tap(main.get().getWindow().getDecorView(), "名师", R.id.tv_check_all);
        PlatformTeacherActivity experts = Robolectric.buildActivity(PlatformTeacherActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.destroy();
        waitFor(() -> shown(experts.getWindow().getDecorView()).contains("张老师"));
        return experts;
    }

    /** From the home tab's teachers, a logged-in user follows a teacher, then opens the profile. */
    @Test
    public void followATeacherThenOpenTheProfile() {
        logIn(server);
        PlatformTeacherActivity experts = openTeachers();
        // The list item shows the teacher's field of expertise, here 财务.
        assertTrue(shown(experts.getWindow().getDecorView()).contains("擅长领域：财务"));
        TextView follow = experts.findViewById(R.id.tv_item_platform_teacher_focus_status);
        assertEquals("关注", follow.getText().toString());
        // The follow button's label changes from 关注 to 已关注 only after the follow request answers,
        // so the test polls for it.
        experts.findViewById(R.id.ll_item_platform_teacher_focus_status).performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("1002", server.records("follows").get(0).get("idol_id").getAsString());

        // Tapping the item root opens the lecturer page, whose title joins the name and 主页, and it
        // lists the teacher's course 财务入门.
        experts.findViewById(R.id.rl_item_platform_teacher_root).performClick();
        LecturerDetailActivity lecturer = Robolectric.buildActivity(LecturerDetailActivity.class,
                shadowOf(experts).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(lecturer.getWindow().getDecorView()).contains("张老师主页"));
        assertTrue(shown(lecturer.getWindow().getDecorView()).contains("财务入门"));
    }

    /** Following asks a logged-out user to log in. */
    @Test
    public void followingAsksForLoginFirst() {
        // No logIn here, so the user is a guest, and the follow tap must start LoginActivity
        // instead of sending a request.
        PlatformTeacherActivity experts = openTeachers();
        experts.findViewById(R.id.ll_item_platform_teacher_focus_status).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(experts).getNextStartedActivity().getComponent().getClassName());
    }
}
