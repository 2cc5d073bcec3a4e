/*
 * Tests phone binding for the account at index 2, which starts without a phone. openBind walks
 * from the Mine tab to BindActivity, types the phone and requests an SMS code; each test then
 * submits either the right code or a wrong one. The app controller is kept in a field so the
 * @After method can tear it down, which means every test must call openBind before close runs.
 */
package com.fenvinor.school.moduel.mine.activity;

import static com.fenvinor.school.moduel.course.LearnTesting.answered;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.startApp;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    private final StandInServer server = StandInServer.shared().reset();
    /**
     * Set by openBind and torn down by close after each test.
     */
    private ActivityController<MainActivity> app;

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    /** A WeChat user without a phone opens "绑定手机" on the Mine tab, and asks for an SMS code. */
    private BindActivity openBind(String phone) {
        logIn(server, 2);
        app = startApp();
        MainActivity main = app.get();
        main.findViewById(R.id.tab4).performClick();
        TextView bindButton = main.findViewById(R.id.btn_bind);
        // The Mine tab shows 绑定手机 only after the user info loads, so the click waits for that
        // text.
        waitFor(() -> "绑定手机".contentEquals(bindButton.getText()));
        bindButton.performClick();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.edt_phone)).setText(phone);
        bind.findViewById(R.id.btn_code).performClick();
        // Before the code is typed, the server must have issued a code for this phone and the app
        // must have received the personal_sendsms answer.
        waitFor(() -> server.smsCode(phone) != null && answered("personal_sendsms"));
        return bind;
    }

    /** The phone is bound with the SMS code, kept for the user, and the app goes home. */
    @Test
    public void bindsPhoneWithSmsCode() {
        BindActivity bind = openBind("13900000003");
        ((EditText) bind.findViewById(R.id.edt_code)).setText(server.smsCode("13900000003"));
        bind.findViewById(R.id.btn_bind).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Users record index 2 is the logged-in account: its phone is changed on the server, and
        // AccountManager holds the same phone locally.
        assertEquals("13900000003", server.records("users").get(2).get("phone").getAsString());
        assertEquals("13900000003", AccountManager.getInstance().getUserinfo().getPhone());
    }

    /** A wrong code shows its hint and binds nothing. */
    @Test
    public void wrongCodeShowsHint() {
        BindActivity bind = openBind("13900000003");
        ((EditText) bind.findViewById(R.id.edt_code)).setText("12345x");
        bind.findViewById(R.id.btn_bind).performClick();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_wrong_auth_code_hint).getVisibility());
        assertTrue(server.requests("personal_bindphone").isEmpty());
    }
}
