/*
 * Shows the app version, checks the server for a newer one, and offers update, cache clearing,
 * feedback and logout through public handlers that take a View. initData shows the version name,
 * reads the stored client version code and starts checkVersion, whose callback stores versionBean
 * and sets the red dot and the enabled state of the version label. handleUpdate waits for
 * versionBean if it has not arrived, then shows the update dialog or a toast. For a logged-in
 * user, rapid taps on the title ask the server whether switching the environment is allowed, and
 * confirmToSwitchEnv then logs out, toggles the base URL environment and restarts MainActivity in
 * a cleared task.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.request.GetRequest;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.RunTime;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.dialog.UpdateDownloadDialog;
import com.fenvinor.school.moduel.mine.entity.VersionBean;
import com.fenvinor.school.moduel.mine.update.MmUpdateDialog;
import com.fenvinor.school.util.AgreementHandler;
import com.fenvinor.school.util.CacheManager;
import com.fenvinor.school.util.InstallUtil;
import com.fenvinor.school.util.PackageUtil;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;

/**
 * 设置页面
 * <p>
 * 【意见反馈】跳转到意见反馈页面
 * 【立即升级】弹出升级页面
 */
public class SettingActivity extends BaseActivity {
    private TextView tv_version;
    private int clientVersionCode;
    InstallUtil mInstallUtil;
    private View v_red_dot;
    /**
     * volatile because handleUpdate's background thread polls this field while the version
     * callback writes it.
     */
    private volatile VersionBean versionBean;

    @Override
    protected void initRootView() {
        setContentView(R.layout.setting_layout);
    }

    @Override
    protected void initView() {
        tv_version = (TextView) this.findViewById(R.id.tv_version);
        v_red_dot = this.findViewById(R.id.v_red_dot);

        // Logged-out users get no title listener; the listener checks the login state again
        // because it can change later.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        // every tenth quick tap on the title checks whether the user may switch the environment
        findViewById(R.id.title).setOnClickListener(view -> {
            if (!AccountManager.getInstance().isLogin()) {
                return;
            }
            // A tap counts only if it comes within 500 ms of the previous one, and slow taps do
            // not reset the counter, so the check runs on the 10th, 20th and later quick taps.
            if (clickTime > 0 && System.currentTimeMillis() - clickTime < 500) {
                titleTitleTimes++;
                if (titleTitleTimes % 10 == 0) {
                    if (isAllowedToSwitchEnv) {
                        confirmToSwitchEnv();
                    } else {
                        final String url = MaUrlConstant.BASE_URL + "index.php?c=spytest&a=swicthtotestenv&user_id="
                                + AccountManager.getInstance().getUserinfo().getId();
                        GetRequest request = new GetRequest(url);
                        // The callback uses the application context and then checks isAvailable
                        // before touching this screen's views.
                        request.execute(new DataCallBack<BaseEntity>(SchoolApplication.getInstance(), BaseEntity.class) {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                if (!SettingActivity.this.isAvailable())
                                    return;
                                // A non-empty response containing the checked code grants
                                // switching for the rest of this screen's life; any other response
                                // removes the title listener so no further attempts are possible.
                                if (!TextUtils.isEmpty(response) && response.contains("00000000")) {
                                    isAllowedToSwitchEnv = true;
                                    confirmToSwitchEnv();
                                } else {
                                    findViewById(R.id.title).setOnClickListener(null);
                                }
                            }
                        });
                    }
                }
            }
            clickTime = System.currentTimeMillis();
        });
    }

    boolean isAllowedToSwitchEnv;

    final void confirmToSwitchEnv() {
        // The dialog names the current environment and can be left only through its buttons.
        new AlertDialog.Builder(this).setMessage("当前环境：" + (MaUrlConstant.isDev() ? "测试" : "线上") + ", " + "是否切换？")
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The account is logged out before the environment is toggled, then the flags
                    // clear the task so MainActivity starts as a fresh root.
                    AccountManager.getInstance().logout();
                    MaUrlConstant.toggleEnv();
                    startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                })
                .setCancelable(false)
                .create()
                .show();

    }

    /**
     * Zero means no earlier tap, so the first tap only records the time.
     */
    private long clickTime;
    private int titleTitleTimes;

    @Override
    protected void initData() {
        super.initData();
        tv_version.setText(String.valueOf(PackageUtil.getVersionName(SchoolApplication.getInstance())));
        // Read before checkVersion starts, so the version callback compares against this value.
        clientVersionCode = RunTime.getInstance().getInt("gVerCode");
        checkVersion();
        tv_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdate(tv_version);
            }
        });
    }

    public void finishThis(View view) {
        finish();
    }

    public void clearCache(View view) {
        CacheManager cacheManager = new CacheManager();
        cacheManager.clearCache();
    }

    public void feedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * When the server's code is higher than the client code, the red dot is shown and the version
     * label is enabled; otherwise the dot is hidden and the label disabled.
     */
    public void checkVersion() {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtil.send(MaUrlConstant.SUB_URL.VERSION_GET, params).execute(new DataCallBack<VersionBean>(SchoolApplication.getInstance(), VersionBean.class) {
            @Override
            public void onSuccess(VersionBean data) {
                super.onSuccess(data);
                versionBean = data;
                if (versionBean != null) {
                    v_red_dot.setVisibility(clientVersionCode < versionBean.getVersion_code() ? View.VISIBLE : View.GONE);
                    tv_version.setEnabled(clientVersionCode < versionBean.getVersion_code());
                }

            }
        });
    }

    public void handleUpdate(View view) {
        // A background thread spins until versionBean arrives or the screen is no longer
        // available, then calls handleUpdate again on the UI thread; the view argument is not
        // used.
        if (versionBean == null) {
            // wait for the version check while the screen lives, then retry on the main thread
            new Thread(() -> {
                while (null == versionBean && isAvailable()) {
                }
                if (isAvailable()) runOnUiThread(() -> handleUpdate(null));
            }).start();
            return;
        }

        if (clientVersionCode < versionBean.getVersionCode()) {
            MmUpdateDialog.newInstance(versionBean).setUpdateUi(new MmUpdateDialog.IUpdateUi() {
                @Override
                public void onCloseDialog() {
                    // When getFforce returns 1, closing the dialog exits the whole application;
                    // otherwise closing leaves the screen as it is.
                    if (1 == versionBean.getFforce()) {
                        SchoolApplication.getInstance().exitApplication();
                        return;
                    }
                }

                @Override
                public void onClickUpdate() {
                    // The download dialog cannot be cancelled; when the download finishes, the
                    // InstallUtil is stored so onActivityResult can retry the install.
                    UpdateDownloadDialog dialog = new UpdateDownloadDialog(SettingActivity.this);
                    dialog.setCancelable(false);
                    dialog.setUrl(versionBean, new UpdateDownloadDialog.DownloadCallback() {
                        @Override
                        public void onFinish(String filePath) {
                            mInstallUtil = new InstallUtil(SettingActivity.this, filePath);
                            mInstallUtil.install();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                    dialog.show();
                }
            }).showNow(getSupportFragmentManager(), "MmUpdateDialog");
        } else {
            ToastUtils.showToast(this, getString(R.string.is_latest_version));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an OK result for InstallUtil.UNKNOWN_CODE, the install runs again through the
        // InstallUtil created when the download finished.
        if (Activity.RESULT_OK == resultCode && InstallUtil.UNKNOWN_CODE == requestCode)
            mInstallUtil.install();
    }

    public void logout(View view) {
        // The agreement handler is notified before the account logs out, and then the screen
        // closes.
        AgreementHandler.getInstance().onLogout();
        AccountManager.getInstance().logout();
        finish();
    }
}
