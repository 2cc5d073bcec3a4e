/*
 * Base presenter that holds a context and a view reference. attachView sets the view and
 * detachView clears it to null, so callers check isViewAttached before using getView.
 */
package com.fenvinor.school.base;

import android.content.Context;

/**
 * @description:BasePresenter基类
 */
public abstract class MyBasePresenter<V extends Contract.IBaseView> implements Contract.IBasePresenter {

    protected Context mContext;
    private V mBaseView;

    public MyBasePresenter(Context context) {
        mContext = context;
    }

    public void attachView(V baseView) {
        this.mBaseView = baseView;
    }

    public void detachView() {
        this.mBaseView = null;
    }

    public boolean isViewAttached() {
        return mBaseView != null;
    }


    public V getView() {
        return mBaseView;
    }
}
