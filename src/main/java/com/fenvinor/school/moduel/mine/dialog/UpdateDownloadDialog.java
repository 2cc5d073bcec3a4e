/*
 * A dialog with a progress bar that downloads an update APK through the OkGo download manager.
 * setUrl queues the download under a fixed tag, and progress moves the bar. On finish or error the
 * caller's callback is told, the task is removed by that tag and the dialog is cancelled.
 */
package com.fenvinor.school.moduel.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.listener.DownloadListener;
import com.fenvinor.school.R;
import com.fenvinor.school.moduel.mine.entity.VersionBean;

public class UpdateDownloadDialog extends Dialog {
    ProgressBar progressBar;
    public UpdateDownloadDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.update_dialog_progress);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
    }

    public void setUrl(VersionBean versionBean, DownloadCallback callback){
        // The file name joins a fixed prefix and the version name. The task is registered under
        // the tag "updateApk", the same tag both listener branches remove.
        DownloadManager.getInstance().addTask("示例应用_"+versionBean.getVersionName()+".apk","updateApk",OkGo.get(versionBean.getUrl()),new DownloadListener() {
            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                // Hands the caller the saved file's path before removing the task and closing the
                // dialog.
                callback.onFinish(downloadInfo.getTargetPath());
                DownloadManager.getInstance().removeTask("updateApk");
                UpdateDownloadDialog.this.cancel();
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // Download progress is multiplied by 100 and cut to an int for the bar; for
                // example, 0.42 becomes 42.
                progressBar.setProgress((int)(downloadInfo.getProgress()*100));
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                // The caller gets no error detail. The task is removed and the dialog closed, just
                // as on success.
                callback.onError();
                DownloadManager.getInstance().removeTask("updateApk");
                UpdateDownloadDialog.this.cancel();
            }
        });
    }

    public interface DownloadCallback{
        void onFinish(String path);
        void onError();
    }
}
