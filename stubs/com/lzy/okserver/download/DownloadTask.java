// Stand-in for OkServer 1.x (com.lzy.net:okserver), not served by any registry: one run of a download: it starts when made, fetches
// the URL through OkGo into the target file (going on from the bytes already there unless isRestart) and reports
// state and progress to the listener on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DownloadInfo info;

    public DownloadTask(DownloadInfo info, boolean isRestart, DownloadListener listener) {
        this.info = info;
        if (listener != null) {
            info.listener = listener;
        }
        if (isRestart) {
            new File(info.targetPath).delete();
            info.downloadLength = 0;
            info.request = null;
        }
        info.task = this;
        info.state = DownloadManager.WAITING;
        DownloadManager.getInstance().executor.execute(this);
    }

    @Override
    public void run() {
        if (info.task != this || info.state != DownloadManager.WAITING) {
            return;
        }
        File file = new File(info.targetPath);
        long have = file.isFile() ? file.length() : 0;
        BaseRequest request = info.request != null ? info.request : OkGo.get(info.url);
        if (have > 0) {
            request.headers("Range", "bytes=" + have + "-");
        }
        Call call;
        try {
            call = request.getCall();
        } catch (IllegalArgumentException badUrl) {
            fail(badUrl);
            return;
        }
        info.call = call;
        if (info.task != this) {
            // Paused or removed meanwhile.
            return;
        }
        info.state = DownloadManager.DOWNLOADING;
        info.downloadLength = have;
        progress();
        try (Response response = call.execute()) {
            if (response.code() == 416 && have > 0) {
                // The file is already whole.
                info.totalLength = have;
                finish();
                return;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            if (!append) {
                info.downloadLength = 0;
            }
            long length = response.body().contentLength();
            info.totalLength = length < 0 ? -1 : info.downloadLength + length;
            file.getParentFile().mkdirs();
            long lastReport = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        progress();
                    }
                }
            }
            info.totalLength = info.downloadLength;
            finish();
        } catch (IOException e) {
            if (call.isCanceled()) {
                // Paused or removed: DownloadManager has set the state.
                DownloadManager.getInstance().save(info);
                progress();
                return;
            }
            fail(e);
        }
    }

    private void finish() {
        info.state = DownloadManager.FINISH;
        DownloadManager.getInstance().save(info);
        MAIN.post(() -> {
            if (info.listener != null) {
                info.listener.onProgress(info);
                info.listener.onFinish(info);
            }
        });
    }

    private void fail(Exception e) {
        info.state = DownloadManager.ERROR;
        DownloadManager.getInstance().save(info);
        MAIN.post(() -> {
            if (info.listener != null) {
                info.listener.onError(info, e.getMessage(), e);
            }
        });
    }

    private void progress() {
        MAIN.post(() -> {
            if (info.listener != null) {
                info.listener.onProgress(info);
            }
        });
    }
}
