/*
 * Links request lifecycle callbacks to a BaseActivity: it shows the loading dialog at start,
 * closes it at end and shows failure messages as a toast. Each of these happens only while the
 * activity is not finishing. Cancelling the dialog cancels the stored Call through doCancel().
 */
package com.pelbetix.base.http;

import android.content.DialogInterface;

import com.pelbetix.base.BaseActivity;

public class AbstractUIRequestListener<E> extends MaJsonRequestListener<E> {

    private BaseActivity mActivity;

    private boolean mIsShowDialog;

    /**
     * The loading dialog is shown by default.
     */
    public AbstractUIRequestListener(BaseActivity activity) {
        this(activity, true);
    }

    public AbstractUIRequestListener(BaseActivity activity, boolean isShowDialog) {
        this.mActivity = activity;
        mIsShowDialog = isShowDialog;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public void onSuccess(E result) {
    }

    public void onFailure(String errcode, String errmsg) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showNormalToast(errmsg);
        }
    }

    @Override
    public void onRequestStart() {
        if (mIsShowDialog && mActivity != null && !mActivity.isFinishing()) {
            // The cancel listener is set again on each start, so cancelling the dialog cancels the
            // Call last given to this listener through setCall.
            mActivity.getLoadingDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    doCancel();
                }
            });
            mActivity.showLoadingDialog();
        }
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        // Uses the same flag as onRequestStart, so a listener built with isShowDialog false
        // neither shows nor closes the dialog.
        if (mIsShowDialog && mActivity != null && !mActivity.isFinishing()) {
            mActivity.closeLoadingDialog();
        }
    }
}
