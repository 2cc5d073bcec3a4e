/*
 * Handler that holds its target only through a WeakReference and passes each message, along with
 * the target, to the abstract handleMessage, dropping it once the target is collected.
 */
package com.pelbetix.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 Handler基类
 */
public abstract class MaBaseHandler<T> extends Handler {
    private WeakReference<T> mActivity;

    public MaBaseHandler(T activity) {
        mActivity = new WeakReference<T>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        T bean = mActivity.get();
        if (bean != null) {
            handleMessage(msg, bean);
        }
    }

    public abstract void handleMessage(Message msg, T bean);

}
