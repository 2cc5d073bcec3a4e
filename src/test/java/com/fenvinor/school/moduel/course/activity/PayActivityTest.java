package com.fenvinor.school.moduel.course.activity;

import static com.fenvinor.school.moduel.buy.BuyTesting.rows;
import static com.fenvinor.school.moduel.course.LearnTesting.logIn;
import static com.fenvinor.school.moduel.course.LearnTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvinor.school.R;
import com.fenvinor.school.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private final StandInServer server = StandInServer.shared().reset();

    /** The pay screen lists the user's discount cards; paying with one asks the backend for a charge with its code. */
    @Test
    public void discountCardPaysThroughTheBackend() {
        logIn(server);
        // The course arrives as a JSON string in the data extra, the only extra set on this
        // intent.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("data", "{\"course\":{\"id\":\"2001\",\"name\":\"财务入门\",\"price\":\"99.00\",\"price_num\":\"99\"}}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, it).setup().get();
        rows(pay.getWindow().getDecorView(), R.id.discountWayRly, 1).getChildAt(0).findViewById(R.id.discountTv).performClick();
        pay.findViewById(R.id.confirmPayTv).performClick();
        // The test waits until the server has logged the charge request; a size of exactly one
        // also rules out a repeated charge.
        waitFor(() -> server.requests("deposit_getcharge").size() == 1);
        assertEquals("VIP80", server.requests("deposit_getcharge").get(0).get("discount_code").getAsString());
    }
}
