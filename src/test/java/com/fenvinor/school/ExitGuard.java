package com.fenvinor.school;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.security.Permission;

/**
 * Keeps the test JVM running where the app would end its process: MaCrashHandler and
 * exitApplication call System.exit, which would end the whole test run. Surefire's listener.
 */
public class ExitGuard extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process would end here");
            }
        });
    }

    @Override
    public void testRunFinished(Result result) {
        System.setSecurityManager(null);
    }
}
