// Stand-in for OkServer 1.x (com.lzy.net:okserver), not served by any registry: what a download reports to, on the main thread.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

public abstract class DownloadListener {
    /** The state or the downloaded amount changed. */
    public abstract void onProgress(DownloadInfo info);

    /** The whole file is at info.getTargetPath(). */
    public abstract void onFinish(DownloadInfo info);

    public abstract void onError(DownloadInfo info, String errorMsg, Exception e);
}
