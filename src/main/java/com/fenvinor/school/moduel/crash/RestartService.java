/*
 * Service that relaunches the main activity after a crash. A start without launchNow only sets up
 * its Handler. A start with launchNow true launches MainActivity in a fresh task and stops the
 * service 3000 ms later.
 */
package com.fenvinor.school.moduel.crash;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenvinor.school.MainActivity;

public class  RestartService extends Service {
    private Handler handler;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("MaCrashHandler","onStartCommand");
        // The Handler is created once, on the thread that runs onStartCommand, and is reused by
        // later starts.
        if (handler == null) {
            handler = new Handler();
        }
        // a sticky restart by the system delivers a null intent
        if (intent != null && intent.getBooleanExtra("launchNow", false)) {
            launch(this);
            // stopSelf runs 3000 ms after the launch rather than at once.
            handler.postDelayed(() -> {
                Log.e("MaCrashHandler","stop RestartService");
                stopSelf();
            }, 3000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void launch(Context context) {
        Log.e("MaCrashHandler","launch");
         Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. Combined with
        // CLEAR_TASK, it clears the task's existing activities, so MainActivity becomes the only
        // one in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The intent was built with a class, so its component is set, and the main action and
        // launcher category are always added.
        if (intent.getComponent() != null) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The "crashed" extra tells MainActivity that this launch is a crash restart.
        intent.putExtra("crashed", true);
        context.startActivity(intent);
    }
}
