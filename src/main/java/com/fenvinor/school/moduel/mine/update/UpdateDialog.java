/*
 * Asks the server for the latest version and decides whether and how to prompt. checkUpdate
 * fetches a VersionBean and moves to the main thread. initDialog compares its versionCode with the
 * installed one stored in RunTime as gVerCode. showDialog then builds a custom dialog in one of
 * three states: 0 up to date, 1 optional update, 2 forced update. Accepting passes the version URL
 * to DownloadAppManager.downloadUpdate, and declining a forced update exits the application.
 */
package com.fenvinor.school.moduel.mine.update;

import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.RunTime;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.entity.VersionBean;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateDialog {
    private BaseActivity context;

    private VersionBean version;

    public UpdateDialog(BaseActivity activity) {
        this.context = activity;
    }

    /**
     * fromUser marks a check the user asked for; it enables the up-to-date toast and bypasses the
     * once-a-day limit. The request sends no parameters.
     */
    public void checkUpdate(final Boolean fromUser) {
        Map<String, String> params = new HashMap<>();
        
        HttpUtil.send(MaUrlConstant.SUB_URL.VERSION_GET, params).execute(new DataCallBack<VersionBean>(this.context, VersionBean.class) {
            
            @Override
            public void onSuccess(final VersionBean result) {
                super.onSuccess(result);

                // initDialog touches views and shows dialogs, so it is posted to the main thread.
                context.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initDialog(result, fromUser);
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }

    private void initDialog(VersionBean version, Boolean fromUser) {
        int curVerCode = RunTime.getInstance().getInt("gVerCode");

        // When the installed build is equal or newer, automatic checks stay silent and user checks
        // get state 0.
        if (curVerCode >= version.getVersionCode()) {
            if (!fromUser) {
                return;
            }

            this.showDialog(version, 0);
        } else {
            if (version.getFforce() == 0) {//不强制更新
                // Optional updates are offered at most once per 86400000 ms (24 hours) unless the
                // user asked, and the show time is saved before showing. Example: last shown at
                // 09:00, an automatic check at 08:00 the next day is 23 hours later and shows
                // nothing.
                long lastShowTime = SpUtils.getLong("newVersionDialogTime", 0L);
                long curTime = System.currentTimeMillis();
                if ((curTime - lastShowTime) > 86400000 || fromUser) {
                    lastShowTime = curTime;
                    SpUtils.putLong("newVersionDialogTime", lastShowTime);
                    showDialog(version, 1);
                }
            } else {//强制更新
                // Forced updates ignore the time limit and are shown on every check.
                showDialog(version, 2);
            }
        }
    }

    /**
     * The dialog is built for every state but shown only for states 1 and 2; state 0 only shows a
     * toast.
     */
    private void showDialog(final VersionBean version, final int state) {
        this.version = version;

        final Dialog dialog = new Dialog(this.context, R.style.custom_dialog) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (state == 1) {
                        dialogCancel(this);
                    } else if (state == 2) {
                        dialogClose(this);
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        // Neither outside touches nor cancel can close it, so only the buttons or the back
        // override end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        View root_view = inflater.inflate(R.layout.dialog_check_update, null);
        dialog.setContentView(root_view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        // Height is 160 dp converted to pixels: at density 2.0 that is 320.5, truncated to 320.
        // Width is three quarters of the screen, e.g. 810 px on a 1080 px display.
        lp.height = (int) (160 * metrics.density + 0.5f);
        lp.width = (int) (metrics.widthPixels * 0.75);
        window.setAttributes(lp);

        TextView txtDesc = root_view.findViewById(R.id.txtUpdateDesc);
        Button btnOK = root_view.findViewById(R.id.txtUpdateOK);
        Button btnCancel = root_view.findViewById(R.id.txtUpdateCancel);

        switch (state) {
            case 0://不需要更新
                ToastUtils.showToast(this.context, "已是最新版本");
                break;
            case 1://不强制
                txtDesc.setText(Html.fromHtml(version.getVersionIntroduction()));

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUpdate(dialog, version);
                    }
                });

                // For an optional update the second button only dismisses and leaves the app
                // running.
                btnCancel.setText("取消");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCancel(dialog);
                    }
                });
                dialog.show();
                break;
            case 2://强制
                txtDesc.setText(Html.fromHtml(version.getVersionIntroduction()));

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUpdate(dialog, version);
                    }
                });

                // For a forced update the second button reads Exit and closes the whole
                // application.
                btnCancel.setText("退出");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogClose(dialog);
                    }
                });

                dialog.show();
                break;
            default:
                break;
        }
    }

    private void dialogCancel(Dialog dlg) {
        dlg.dismiss();
    }

    private void dialogClose(Dialog dlg) {
        dlg.dismiss();
        SchoolApplication.getInstance().exitApplication();
    }

    /**
     * Passes the download URL to the DownloadAppManager singleton, then dismisses the prompt.
     */
    private void dialogUpdate(Dialog dlg, VersionBean version) {
        DownloadAppManager.getInstance().downloadUpdate(version.getUrl());
        dlg.dismiss();
    }
}
