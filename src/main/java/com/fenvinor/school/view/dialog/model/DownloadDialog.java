/*
 * A dialog that downloads a file and shows its progress, and cannot be dismissed by the back key
 * or an outside tap. The url and fileName setters must be called before show(), because show()
 * starts the download at once into DOWNLOAD_DIR + fileName. Each progress callback turns bytes
 * into a whole percentage and posts it to the locked SeekBar and the text view through
 * TaskUtil.postTaskSafely. On success the dialog opens the file with an ACTION_VIEW intent using
 * the APK MIME type, then dismisses itself.
 */
package com.fenvinor.school.view.dialog.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.widget.dialog.BaseDialog;
import com.pelbetix.base.http.MaRequestManager;
import com.pelbetix.base.http.progress.ProgressListener;
import com.pelbetix.base.util.TaskUtil;

import java.io.File;

public class DownloadDialog extends BaseDialog {

    /**
     * The path ends in a slash, so fileName is appended directly to build the target path.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/MyDownload/";
    public static final String APK_FILENAME = "school.apk";

    private String url;
    /**
     * Starts as APK_FILENAME unless setFileName replaces it.
     */
    private String fileName = APK_FILENAME;
    private SeekBar mProgressBar;
    private TextView mTv_progress;

    public DownloadDialog(Context context) {
        super(context, R.style.style_dialog_alert);
        init();
    }

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_downloading);
        mProgressBar = (SeekBar)findViewById(R.id.downloading_progress);
        mTv_progress = (TextView)findViewById(R.id.tv_downloading_progress);
        //设置为不可拖动
        mProgressBar.setEnabled(false);
        //DownloadDialog不可点击返回键、点击空白不会关闭
        this.setCancelable(false);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns this so calls can be chained; the value is only read when show() runs.
     */
    public DownloadDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadDialog setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    public void show() {
        // The dialog is made visible first and the request is started after it; with a null or
        // empty url the dialog still shows, but no request is made.
        super.show();
        startDownload();
    }

    private void startDownload(){
        if(!TextUtils.isEmpty(url)){
            File rootFile = new File(DOWNLOAD_DIR);
            if(!rootFile.exists()){
                // mkdir creates only the last directory level, so the external storage root must
                // already exist.
                rootFile.mkdir();
            }

            final File targetFile = new File(DOWNLOAD_DIR + fileName);
            MaRequestManager.getInstance().getRequest(url).progressListener(new ProgressListener() {
                @Override
                public void onUpdate(long contentLength, long bytesRead) {
                    // An unknown or zero length is skipped, which also keeps the division below
                    // from dividing by zero.
                    if (contentLength <= 0) return;
                    // The value is multiplied by 100 before dividing, so long integer math keeps
                    // precision; for example, 512 of 2048 bytes gives 100*512/2048 = 25.
                    final int progress = (int) (100 * bytesRead / contentLength);
                    TaskUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setProgress(progress);
                            mTv_progress.setText(progress+"%");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    //下载完成后自行安装应用
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file Uri is paired with the APK MIME type so the system picks an
                    // installer to open it.
                    intent.setDataAndType(Uri.fromFile(targetFile), "application/vnd.android.package-archive");
                    getContext().startActivity(intent);
                    dismiss();
                }

            }).download(targetFile);

        }
    }
}
