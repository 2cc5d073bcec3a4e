/*
 * Told by DownloadAppManager when a download starts and when it stops, whether it finished or
 * failed.
 */
package com.fenvinor.school.moduel.mine.update;

public interface DownloadAppCallback {
    void start();

    void stop();

}
