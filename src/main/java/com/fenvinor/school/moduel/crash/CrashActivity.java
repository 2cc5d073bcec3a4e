/*
 * Crash screen shown as a centred window sized to its content, from which the user can quit the
 * app, restart it or dismiss the screen. On creation it starts RestartService without the
 * launchNow extra, which only starts the service. The restart button starts the service again with
 * launchNow true, which makes it launch the main screen.
 */
package com.fenvinor.school.moduel.crash;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.SchoolApplication;

public class CrashActivity extends BaseActivity {

    @Override
    protected void initRootView() {
        startService(new Intent(this, RestartService.class));
        setContentView(R.layout.activity_crash);

        // Applied after setContentView, so the window wraps its content instead of filling the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView() {
    }

    /**
     * exit, restart and allIsWell take a View parameter, so they can be bound as click handlers
     * from the layout.
     */
    public void exit(View view) {
        SchoolApplication.getInstance().exitApplication();
    }

    public void restart(View view) {
        startService(new Intent(this, RestartService.class).putExtra("launchNow", true));
    }

    public void allIsWell(View view) {
        finish();
    }
}
