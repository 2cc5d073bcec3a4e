/*
 * Checks the server for a newer app version, shows an update dialog, and once a download finishes
 * verifies the file's MD5 and starts installation. On Android O and later it first asks for the
 * unknown-sources permission when that is missing. The owning activity must forward onResume,
 * onActivityResult and onDestroy to it. onResume drives the flow: it runs the version check while
 * no apk path and version are held, and retries installation once both are set. State is shared
 * through fields: showUpdateDialog stores versionBean, the download callback stores apkPath, and
 * userCanceled silences every later resume.
 */
package com.fenvinor.school.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.RunTime;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.dialog.UpdateDownloadDialog;
import com.fenvinor.school.moduel.mine.entity.VersionBean;
import com.fenvinor.school.moduel.mine.update.MmUpdateDialog;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public class UpdateController {

    private BaseActivity baseActivity;
    /**
     * Set when the user closes a non-forced update dialog; once true, onResume returns at once for
     * the rest of this controller's life.
     */
    private boolean userCanceled;
    private String apkPath;
    private VersionBean versionBean;
    private MmUpdateDialog mmUpdateDialog;
    private InstallUtil mInstallUtil;
    /**
     * Counts every onResume call since construction, including the ones before any download.
     */
    private int resumeCount;

    public UpdateController(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Before a download, each resume sends a fresh server check; after it, resumes retry
     * installation so coming back from settings or the installer prompts again. The limit counts
     * all resumes. For example, the first resume checks, and after a download the second and third
     * resumes retry while the fourth and later do nothing.
     */
    public void onResume() {
        ++resumeCount;
        if (userCanceled) {
            return;
        }
        if (TextUtils.isEmpty(apkPath) || versionBean == null) {
            check();
        } else {
            if (resumeCount < 4) {
                onFileDownloaded();
            }
        }
    }

    /**
     * Clearing apkPath and versionBean also puts onResume back on the check path.
     */
    public void onDestroy() {
        baseActivity = null;
        mInstallUtil = null;
        apkPath = null;
        versionBean = null;
    }

    // 安装apk
    private void installNow() {
        // Kept in a field so onActivityResult can repeat this same install after the permission is
        // granted.
        mInstallUtil = new InstallUtil(baseActivity, apkPath);
        mInstallUtil.install();
    }

    /**
     * Reached from the download callback and from onResume retries; a file that fails the MD5
     * check only shows a toast and is not installed.
     */
    private void onFileDownloaded() {
        if (isOfficialFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, installing an apk needs the per-app unknown-sources
                // permission; below that no runtime check is made.
                if (baseActivity.getPackageManager().canRequestPackageInstalls()) {
                    installNow();
                } else {
                    //请求安装未知应用来源的权限
                    requestToSetAllowInstall();
                }
            } else {
                installNow();
            }
        } else {
            ToastUtils.showToast("更新失败！");
        }
    }

    // 文件的MD5是否官方发布包的MD5
    private boolean isOfficialFile() {
        // An empty server MD5 returns true, so verification is skipped; any exception while
        // reading the file counts as a mismatch. The comparison ignores case, since getFileMD5
        // yields lowercase hex.
        try {
            String file_md5 = versionBean.getFile_md5();
            if (TextUtils.isEmpty(file_md5)) {
                return true;
            }
            return file_md5.equalsIgnoreCase(getFileMD5(apkPath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and formats the 16-byte digest as hex
     * padded to 32 characters. The padding keeps leading zeros, so a digest starting with byte
     * 0x0a gives "0a..." rather than "a...".
     */
    private String getFileMD5(String path) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream in = new FileInputStream(path);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer, 0, 1024)) != -1) {
            digest.update(buffer, 0, read);
        }
        in.close();

        // Signum 1 reads the digest as a positive number, so a set top bit does not add a minus
        // sign to the hex.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    private void requestToSetAllowInstall() {
        // Not cancelable, so the user can only go on to the settings screen, whose result returns
        // to onActivityResult under UNKNOWN_CODE.
        new AlertDialog.Builder(baseActivity)
                .setCancelable(false)
                .setTitle("安装应用需要打开未知来源权限，请去设置中开启权限")
                .setPositiveButton("确定", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    baseActivity.startActivityForResult(intent, InstallUtil.UNKNOWN_CODE);

                }).show();

    }

    /**
     * Sends the current user id to the version endpoint; only onSuccess is overridden here.
     */
    private void check() {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send(MaUrlConstant.SUB_URL.VERSION_GET, requestParam)
                .execute(new DataCallBack<VersionBean>(SchoolApplication.getInstance(), VersionBean.class) {
                    @Override
                    public void onSuccess(String jsonString) {
                        super.onSuccess(jsonString);
                    }

                    @Override
                    public void onSuccess(VersionBean versionBean) {
                        super.onSuccess(versionBean);
                        //从服务器取来的版本版本号大于客户端版本号就弹出升级框
                        try {
                            // The activity may have closed while the request was in flight, so the
                            // dialog is shown only while it still reports available. Exceptions in
                            // this callback are printed, not rethrown.
                            if (baseActivity.isAvailable()) {
                                // A server version equal to or lower than the stored "gVerCode"
                                // shows nothing.
                                if (RunTime.getInstance().getInt("gVerCode") < versionBean.getVersion_code()) { // 有新版本
                                    showUpdateDialog(versionBean);
                                }
                            }
                        }  catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showUpdateDialog(VersionBean versionBean) {
        if (!baseActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // state未到达Resumed状态弹对话框会抛异常
            return;
        }
        // Stored before showing, so once apkPath is also set onResume switches to the retry path.
        this.versionBean = versionBean;
        // A check can run on every resume, so any earlier dialog is dismissed first to keep them
        // from stacking.
        if (mmUpdateDialog != null) {
            mmUpdateDialog.dismissAllowingStateLoss();
        }
        mmUpdateDialog = MmUpdateDialog.newInstance(versionBean).setUpdateUi(new MmUpdateDialog.IUpdateUi() {
            @Override
            public void onCloseDialog() {
                //如果用户选择不更新，且为后台强制更新
                if (1 == versionBean.getFforce()) {
                    // A getFforce value of 1 exits the whole app on close; any other value only
                    // marks the update as declined.
                    SchoolApplication.getInstance().exitApplication();
                } else {
                    userCanceled = true;
                }
            }

            @Override
            public void onClickUpdate() {
                // The download dialog can't be cancelled. Its onError does nothing and leaves
                // apkPath unset, so the next resume checks again.
                UpdateDownloadDialog downloadDialog = new UpdateDownloadDialog(baseActivity);
                downloadDialog.setCancelable(false);
                downloadDialog.setUrl(versionBean, new UpdateDownloadDialog.DownloadCallback() {
                    @Override
                    public void onFinish(String apkPath) {
                        // The parameter shadows the field, so the outer field is written
                        // explicitly before onFileDownloaded reads it.
                        UpdateController.this.apkPath = apkPath;
                        onFileDownloaded();
                    }

                    @Override
                    public void onError() {
                    }
                });
                downloadDialog.show();
            }
        });
        // showNow commits at once, which is why the RESUMED check at the top of this method
        // returns early.
        mmUpdateDialog.showNow(baseActivity.getSupportFragmentManager(), "MmUpdateDialog");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored here.
        if (resultCode == Activity.RESULT_OK) {
            // 未经installNow()请求权限时mInstallUtil为空，安装交由onResume完成
            if (requestCode == InstallUtil.UNKNOWN_CODE && mInstallUtil != null) {
                mInstallUtil.install();
            }
        }
    }
}
