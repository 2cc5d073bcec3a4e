// Stand-in for OkServer 1.x (com.lzy.net:okserver), not served by any registry: one download task: its key, URL, target file, state
// (a DownloadManager constant) and the amount downloaded.
package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import okhttp3.Call;

public class DownloadInfo {
    String taskKey;
    String url;
    String targetPath;
    volatile int state = DownloadManager.NONE;
    volatile long totalLength = -1;
    volatile long downloadLength;
    BaseRequest request;
    DownloadListener listener;
    volatile DownloadTask task;
    volatile Call call;

    public int getState() {
        return state;
    }

    /** Fraction downloaded, 0 to 1; 0 while the length is unknown, 1 once finished. */
    public float getProgress() {
        if (state == DownloadManager.FINISH) {
            return 1f;
        }
        return totalLength > 0 ? Math.min(1f, (float) downloadLength / totalLength) : 0f;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public DownloadListener getListener() {
        return listener;
    }

    /** Attaches the task that now runs this download (a new DownloadTask starts at once). */
    public void setTask(DownloadTask task) {
        this.task = task;
    }
}
