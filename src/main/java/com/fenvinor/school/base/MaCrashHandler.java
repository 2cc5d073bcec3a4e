/*
 * Installs a process-wide handler for uncaught exceptions. The handler asks RestartService to
 * relaunch the app with the "launchNow" extra set to true, then kills the current process.
 */
package com.fenvinor.school.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.fenvinor.school.moduel.crash.RestartService;

public class MaCrashHandler {
    private static Application application;

    public static void init(Context context) {
        // If the application context is not an Application, the cast throws and no handler is
        // installed, because the Throwable is swallowed.
        try {
            application = (Application) context.getApplicationContext();
            // On any uncaught exception, restart the app through the service and kill this process
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                application.startService(new Intent(application, RestartService.class).putExtra("launchNow", true));
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            });
        } catch (Throwable ignored) {
        }
    }
}
