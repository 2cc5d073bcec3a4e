/*
 * Checks three ways into the free courses: the home tab's free-zone entry, the home advert's clip
 * list, and link code 7 handled by JumpUtil. The home tests start MainActivity with launchHome,
 * click an entry, build the started screen from the recorded intent, and then destroy the home
 * activity. The link test signs in first and checks both the started player intent and the claim
 * request the server records.
 */
package com.fenvinor.school.moduel.home.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.launchHome;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.shown;
import static com.fenvinor.school.moduel.course.LearnTesting.tap;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.course.activity.FreeCourseActivity;
import com.fenvinor.school.moduel.course.activity.FreeCourseListActivity;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;
import com.fenvinor.school.moduel.mine.activity.LoginActivity;
import com.fenvinor.school.stub.server.StandInServer;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FreeCoursesTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The home free-zone entry lists the free courses; its VIP advert asks a logged-out user to log in. */
    @Test
    public void freeZoneFromTheHomeTab() {
        // launchHome is given the entry's text, and tap then clicks that entry in the home view
        // tree.
        ActivityController<MainActivity> main = launchHome("免费专区");
        tap(main.get().getWindow().getDecorView(), "免费专区", 0);
        FreeCourseZoneActivity zone = Robolectric.buildActivity(FreeCourseZoneActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // The home activity is destroyed once the zone is built, so only the zone keeps running.
        main.destroy();
        waitFor(() -> shown(zone.getWindow().getDecorView()).contains("税务速听"));
        View advert = zone.findViewById(R.id.iv_activity_free_course_zone_advertisement);
        // The advert becomes visible only after its answer arrives, so clicking earlier could hit
        // a hidden view.
        waitFor(() -> advert.getVisibility() == View.VISIBLE);
        advert.performClick();
        // No login happens in this test, so the advert's click must lead to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home advert opens the free clips, and a clip opens its player. */
    @Test
    public void clipFromTheHomeAdvert() {
        ActivityController<MainActivity> main = launchHome();
        // The advert frame becomes visible after loading, and the click goes to the card inside
        // it.
        waitFor(() -> main.get().findViewById(R.id.fl_ad).getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.card_ad).performClick();
        FreeCourseListActivity clips = Robolectric.buildActivity(FreeCourseListActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.destroy();
        waitFor(() -> shown(clips.getWindow().getDecorView()).contains("记账技巧花絮"));
        ((EasyRecyclerView) clips.findViewById(R.id.dataRly)).getRecyclerView().getChildAt(0).performClick();
        // Clicking the first clip row starts the clip player, whose intent is then used to build
        // it.
        Intent play = shadowOf(clips).getNextStartedActivity();
        FreeCourseActivity clip = Robolectric.buildActivity(FreeCourseActivity.class, play).setup().get();
        assertTrue(shown(clip.getWindow().getDecorView()).contains("记账技巧花絮"));
    }

    /** Link code 7 claims the trial course for the user and opens its first video. */
    @Test
    public void linkCode7ClaimsTheTrialCourse() {
        logIn(server);
        // A bare Activity is enough as the source of the jump, and its started intents are
        // recorded by Robolectric.
        Activity from = Robolectric.setupActivity(Activity.class);
        JumpUtil.INSTANCE.jump(from, "7", "2001", "");
        // The claim is asynchronous, so the player starts only after the server answers.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent play = shadowOf(from).getNextStartedActivity();
        assertEquals(NewPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player opens video 3001 of course 2001.
        assertEquals("3001", play.getStringExtra("videoId"));
        // The claim request must carry the signed-in user's id, which is the first users record.
        assertEquals(server.records("users").get(0).get("id").getAsString(),
                server.requests("home_bannergetcourse").get(0).get("user_id").getAsString());
    }
}
