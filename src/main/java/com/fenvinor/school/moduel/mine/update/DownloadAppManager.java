/*
 * Downloads an APK on a background thread, shows its progress in a custom notification and opens
 * the package installer when the file is complete. Once MmPermissions reports a grant and
 * write-storage permission is held, executeDownload posts the notification, signals the callback,
 * stops any earlier DownloadAppThread and starts a new one. The thread streams the file at the url
 * field into the cache folder. It reports through a Handler with DOWNLOADING, DOWNLOAD_FINISH or
 * DOWNLOAD_FAIL messages. The handler callback owns the shared state: it redraws the progress bar,
 * resets lastPercent, cancels the notification and calls installApk with the saved path.
 */
package com.fenvinor.school.moduel.mine.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.RunTime;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.util.MmPermissions;
import com.fenvinor.school.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * Singleton that implements PermissionCallbacks so MmPermissions can report permission results to
 * it before any download begins.
 */
public class DownloadAppManager implements MmPermissions.PermissionCallbacks {
    public static final int DOWNLOAD_FAIL = 101; //下载失败

    public static final int DOWNLOAD_FINISH = 102; //下载完成

    public static final int DOWNLOADING = 103; //下载过程中

    /**
     * One id for the whole download, so each notify replaces the same notification and cancel
     * removes it.
     */
    private static final int NOTIFY_ID = 666;//通知栏id

    private boolean isDownloading = false; //标识是否正在进行文件下载

    private NotificationManager notificationManager = null; //软件通知栏

    /**
     * Last percent drawn in the notification. It lets the handler skip progress messages that do
     * not raise the value, and it is reset to 0 when a download ends so the next one starts from
     * zero.
     */
    private int lastPercent = 0;

    /**
     * Source address read by DownloadAppThread when its run method starts.
     */
    private String url;

    private DownloadAppManager() {
    }

    private static DownloadAppManager instance;

    /**
     * Lazily creates the instance; the second null check inside the class lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static DownloadAppManager getInstance() {
        if (instance == null) {
            synchronized (DownloadAppManager.class) {
                if (instance == null) {
                    instance = new DownloadAppManager();
                }
            }
        }

        return instance;
    }

    public void downloadUpdate(String url) {
        Log.i("ysc", "start--" + url);
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * singleton. The worker thread only posts messages here, and all notification, callback and
     * install work runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Failure path: stop the callback, remove the notification and reset lastPercent
                // so a later download starts clean.
                case DownloadAppManager.DOWNLOAD_FAIL://下载失败
                    if (callback != null) {
                        callback.stop();
                    }
                    isDownloading = false;
                    if (notificationManager != null) {
                        notificationManager.cancel(NOTIFY_ID);
                    }
                    lastPercent = 0;
                    break;
                case DownloadAppManager.DOWNLOAD_FINISH://下载完成
                    if (callback != null) {
                        callback.stop();
                    }
                    isDownloading = false;
                    if (notificationManager != null) {
                        notificationManager.cancel(NOTIFY_ID);
                    }
                    // msg.obj is the absolute path of the written file, set by downloadFinish.
                    installApk(msg.obj.toString());//安装apk
                    lastPercent = 0;
                    break;
                case DownloadAppManager.DOWNLOADING://下载中
                    DownloadAppProgress progress = (DownloadAppProgress) msg.obj;
                    int percent = progress.getPercent();
                    // Percent is an int, so the "at least 1" test passes on every rise and
                    // repeated values are dropped. Example: a 204800-byte file grows 0.5% per 1 KB
                    // chunk. Chunk 1 gives 0 and fails the percent > 0 test, chunk 2 gives 1 and
                    // is drawn, and chunk 3 gives 1 again and is skipped.
                    if (percent > 0 && (percent - lastPercent >= 1 || percent == 100)) {
                        lastPercent = percent;

                        // Both are null if notifyUser found no NotificationManager, and then
                        // progress is only tracked.
                        if (notificationManager != null && notification != null) {
                            notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, percent, false);
                            notificationManager.notify(NOTIFY_ID, notification);
                        }

                    }
                    break;
            }
            // Returning false lets the plain Handler fall through to its own handleMessage, which
            // does nothing.
            return false;
        }
    });

    private Notification notification;

    private DownloadAppCallback callback = null;

    /**
     * 开始下载
     */
    private void executeDownload() {
        notifyUser();
        if (null != callback) {
            callback.start();
        }

        if (downloadAppThread != null) {
            downloadAppThread.stopPreTask();
        }
        downloadAppThread = new DownloadAppThread(handler);
        downloadAppThread.start();
    }

    /**
     * Used both as the ticker text and as the title inside the notification layout.
     */
    private String ticker = "正在下载,开始更新";

    /**
     * 下载状态控制
     */
    private void notifyUser() {
        notificationManager =
            (NotificationManager) SchoolApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notification = new Notification();
            notification.icon = R.mipmap.ic_launcher;//icon
            notification.tickerText = ticker;//显示的文字
            notification.contentView =
                new RemoteViews(SchoolApplication.getInstance().getPackageName(), R.layout.notification_downloadapp);

            notification.contentView.setTextViewText(R.id.txtDownloadNotifyTitle, ticker);
            notification.contentView.setProgressBar(R.id.pbDownloadNotify, 100, 0, false);

            Intent intent = new Intent(SchoolApplication.getInstance(), MainActivity.class);
            // Tapping the notification opens MainActivity on a cleared task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // R.string.app_name serves as the request code, and FLAG_UPDATE_CURRENT reuses a
            // matching PendingIntent and updates its intent.
            notification.contentIntent =
                PendingIntent.getActivity(SchoolApplication.getInstance(), R.string.app_name, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notificationManager.notify(NOTIFY_ID, notification);
        }
    }

    private DownloadAppThread downloadAppThread;

    /**
     * 安装APK文件
     */
    public void installApk(String fileName) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File file = new File(fileName);
            if (Build.VERSION.SDK_INT >= 24) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(SchoolApplication.getInstance(),
                    "com.fenvinor.school.fileProvider", file);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Needed in both branches because the activity is started from the application context
            // rather than an Activity. On API 24+ it is added after setFlags replaced the flags
            // with the read grant.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_VIEW);
            SchoolApplication.getInstance().startActivity(i);
        } catch (Exception e) {
            Log.i("ysc", e.toString());
        }
    }

    /**
     * Each permission callback first unregisters this manager, so it reacts to one request only.
     * Here the download starts only if write-storage permission is held for the current activity.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        MmPermissions.removeCallback(DownloadAppManager.this);
        if (MmPermissions.hasPermissions(SchoolApplication.getInstance().getCurActivity(),
            "android.permission.WRITE_EXTERNAL_STORAGE")) {
            executeDownload();
        }
    }

    /**
     * A denial only unregisters, and no download starts.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MmPermissions.removeCallback(DownloadAppManager.this);
    }

    /**
     * This also only unregisters; the download is started from onPermissionsGranted.
     */
    @Override
    public void onPermissionsAllGranted() {
        MmPermissions.removeCallback(DownloadAppManager.this);
    }

    /**
     * Worker that streams the APK to disk and reports each stage through the handler; the stop
     * flag lets executeDownload abandon it.
     */
    class DownloadAppThread extends Thread {
        private boolean stop;

        private Handler handler;

        /**
         * Destination file, set in run before the connection opens; downloadFinish sends its
         * absolute path.
         */
        private File downAPKFile;

        public File getDownAPKFile() {
            return this.downAPKFile;
        }

        public DownloadAppThread(Handler handler) {
            super();

            this.handler = handler;
        }

        /**
         * Only sets a flag. The copy loop checks it after each chunk read and ends with a failure
         * message.
         */
        public void stopPreTask() {
            this.stop = true;
        }

        public void run() {

            HttpURLConnection conn = null;
            BufferedInputStream is = null;
            FileOutputStream fos = null;

            try {
                // The destination folder comes from the RunTime key gPathCache and is created if
                // it is missing.
                File path = new File(RunTime.getInstance().get("gPathCache"));
                if (!path.exists()) {
                    path.mkdirs();
                }
                if (!path.exists()) {
                    path.createNewFile();
                }

                URL url = new URL(DownloadAppManager.this.url);
                // Names the file after the last segment of the URL path, e.g. "/dl/school.apk"
                // gives "school.apk". A URL with no path makes getFile return an empty string, and
                // then a random UUID name ending in .apk is used.
                String fName = new File(url.getFile()).getName();
                String fileName = TextUtils.isEmpty(fName) ? (UUID.randomUUID().toString() + ".apk") : fName;
                this.downAPKFile = new File(path, fileName);
                if (this.downAPKFile.exists()) {
                    this.downAPKFile.delete();
                }

                conn = (HttpURLConnection) url.openConnection();
                // getContentLength returns -1 when the server sends no length. Without a positive
                // size no percent can be computed, so the download fails at once.
                int fileSize = conn.getContentLength();
                if (fileSize <= 0) {//接口返回的长度为小于0
                    this.downloadFail();
                    return;
                }
                fos = new FileOutputStream(this.downAPKFile);
                is = new BufferedInputStream(conn.getInputStream());
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop and
                // leads to downloadFinish. Each written chunk posts a new DownloadAppProgress with
                // the running byte total.
                byte[] buffer = new byte[1024];
                int len;
                int sum = 0;
                while ((len = is.read(buffer)) > 0) {
                    if (!this.stop) {
                        fos.write(buffer, 0, len);
                        sum += len;
                        this.downloading(new DownloadAppProgress(fileSize, sum));
                    } else {
                        this.downloadFail();
                        return;
                    }
                }

                this.downloadFinish();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(SchoolApplication.getInstance(), "权限已被关闭，请到应用管理打开存储权限，然后升级。", 1);
                this.downloadFail();
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }

                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }

                    if (is != null) {
                        is.close();
                    }

                } catch (Exception e) {
                }

            }
        }

        /**
         * Sent only when the stream ends without a stop request; the handler installs from this
         * path.
         */
        private void downloadFinish() {
            Message msg = this.handler.obtainMessage();
            msg.what = DOWNLOAD_FINISH;
            msg.obj = this.downAPKFile.getAbsolutePath();
            this.handler.sendMessage(msg);
        }

        /**
         * Also shows a toast, so on the exception path the user sees both this toast and the
         * permission toast.
         */
        private void downloadFail() {
            this.handler.sendEmptyMessage(DOWNLOAD_FAIL);
            ToastUtils.showToast(SchoolApplication.getInstance(), "下载失败", 1);
        }

        /**
         * Called for every chunk; the throttling happens in the handler, not here.
         */
        public void downloading(DownloadAppProgress progress) {
            Message msg = this.handler.obtainMessage();
            msg.what = DOWNLOADING;
            msg.obj = progress;
            this.handler.sendMessage(msg);
        }
    }
}
