/*
 * Tracks whether the user has accepted the user protocol and stores the answer in SpUtils, under a
 * per-user key when logged in or a timestamp key otherwise. go() shows the protocol dialog when no
 * acceptance is stored. Dismissing that dialog without accepting opens a confirm dialog, and
 * dismissing the confirm dialog shows the protocol dialog again unless exit was chosen. The
 * confirming flag, written by the dialogs, tells go() that the confirm dialog is up. The login,
 * logout and app-exit hooks reload the answer or replace the temporary key.
 */
package com.fenvinor.school.util;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvinor.school.R;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.base.UnCancelableMmDialog;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.mine.AccountManager;

public class AgreementHandler {

    private UserProtocalDialog userProtocalDialog;
    private boolean isAgreed;
    private boolean confirming;
    private String tmpKey;

    private static AgreementHandler agreementHandler;

    public static AgreementHandler getInstance() {
        if (agreementHandler == null) {
            synchronized (AgreementHandler.class) {
                agreementHandler = new AgreementHandler();
            }
        }
        return agreementHandler;
    }

    public boolean isAgreed() {
        return isAgreed;
    }

    public void setAgreed(boolean agreed) {
        this.isAgreed = agreed;
        SpUtils.putBoolean(key(), agreed);
    }

    private String key() {
        if (AccountManager.getInstance().isLogin()) {
            // When logged in, the key is the fixed prefix plus the user id, so each account keeps
            // its own answer. When logged out, a timestamp made on first use is the key until
            // resetTmp replaces it.
            return "user_protocal_agreed" + AccountManager.getInstance().getUserinfo().getId();
        } else {
            if (tmpKey == null)
                tmpKey = String.valueOf(System.currentTimeMillis());
            return tmpKey;
        }
    }

    public void onLogin() {
        // Loads the account's stored answer, then removes the entry written under the temporary
        // key while logged out.
        isAgreed = SpUtils.getBoolean(key(), false);
        if (tmpKey != null)
            SpUtils.remove(tmpKey);
    }

    public void onLogout() {
        resetTmp();
    }

    /**
     * 清除未登录状态下的临时标识，并以当前时间戳重新生成。
     * */
    public void resetTmp() {
        // Clearing the flag makes the next go() read storage again, now under the fresh timestamp
        // key.
        isAgreed = false;
        if (tmpKey != null)
            SpUtils.remove(tmpKey);
        tmpKey = String.valueOf(System.currentTimeMillis());
    }

    public void go() {
        // While the confirm dialog is up, go() only closes a lingering protocol dialog instead of
        // opening another one.
        if (confirming) {
            if (userProtocalDialog != null) {
                userProtocalDialog.dismissAllowingStateLoss();
            }
            return;
        }

        if (isAgreed) return;

        // Storage is read only when the in-memory flag is false. A stored true is cached here, so
        // later calls return at the earlier check.
        isAgreed = SpUtils.getBoolean(key(), false);
        if (!isAgreed) {
            showDialog();
        }
    }

    private void showDialog() {
        if (userProtocalDialog == null)
            userProtocalDialog = new UserProtocalDialog();
        userProtocalDialog.show();
    }

    public void onAppExit() {
        if (!AccountManager.getInstance().isLogin()) {
            resetTmp();
        }
    }

    public static class UserProtocalDialog extends UnCancelableMmDialog {

        @Override
        public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return inflater.inflate(R.layout.dialog_user_protocal, container, false);
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // Any dismissal without setAgreed(true), such as the "no" button, sets confirming
            // before the confirm dialog opens. The confirm dialog clears it again in its own
            // onDismiss.
            if (!AgreementHandler.getInstance().isAgreed()) {
                AgreementHandler.getInstance().confirming = true;
                new ConfirmDialog().show();
            }
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            if (getActivity() == null) return;

            view.findViewById(R.id.no).setOnClickListener(v -> {
                dismissAllowingStateLoss();
            });

            view.findViewById(R.id.yes).setOnClickListener(v -> {
                AgreementHandler.getInstance().setAgreed(true);
                dismissAllowingStateLoss();
            });

            WebView webview = view.findViewById(R.id.webview);
            // The web view is 65% of the screen height, e.g. 1300 px on a 2000 px tall screen.
            webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (DeviceUtil.getScreenHeight(getActivity()) * 0.65)));

            webview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view1, String url) {
                    // Links in the tip page open in the app's web view screen; returning true
                    // keeps them out of the dialog.
                    JumpUtil.goToWebView(view1.getContext(), "", url);
                    return true;
                }
            });
            webview.loadUrl("file:///android_asset/user_protocal_tip.html");
        }
    }

    public static class ConfirmDialog extends UnCancelableMmDialog {

        private boolean exit = false;

        @Override
        public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return inflater.inflate(R.layout.dialog_confirm_no_agreement, container, false);
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // Every dismissal stores false and clears confirming. Unless exit was pressed, the
            // protocol dialog is shown again, so the pair keeps cycling until the user accepts or
            // exits.
            AgreementHandler.getInstance().confirming = false;
            AgreementHandler.getInstance().setAgreed(false);
            if (!exit) {
                AgreementHandler.getInstance().showDialog();
            }
            super.onDismiss(dialog);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.findViewById(R.id.exit).setOnClickListener(v -> {
                // Exit must be set before dismissing, or onDismiss would show the protocol dialog
                // again while activities are being finished.
                exit = true;
                dismissAllowingStateLoss();
                SchoolApplication.getInstance().finishAllActs();
            });

            view.findViewById(R.id.check_protocal).setOnClickListener(v -> {
                JumpUtil.goToWebView(view.getContext(), "", "http://school.example/user_service_protocal.html");
                // Dismissing here also runs onDismiss, which shows the protocol dialog again.
                dismissAllowingStateLoss();
            });
        }
    }

}
