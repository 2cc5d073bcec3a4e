/*
 * Turns raw response strings into typed callbacks. onRequestSuccess parses the common
 * MaBaseInfoBean envelope, then decodes its result field into the type set by resultClass, logs
 * the account out for an invalid-token code, or reports an error. Transport and parse failures
 * report code "-1" with a localised message. onRequestEnd runs after each of these outcomes, and
 * doCancel can cancel nothing until setCall has been called.
 */
package com.pelbetix.base.http;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.MaBaseManager;
import com.pelbetix.base.R;
import com.pelbetix.base.bean.MaBaseInfoBean;
import com.fenvinor.school.util.GsonUtil;

import java.lang.reflect.Type;

import okhttp3.Call;

public class MaJsonRequestListener<E> implements MaCacheListener {

    protected Type resultClass;

    protected Call call;

    /**
     * Must be set before a response arrives; with no type set, even a successful envelope falls
     * through to the failure branch.
     */
    public void resultClass(Class<E> resultClass) {
        this.resultClass = resultClass;
    }

    public void resultClass(Type resultClass) {
        this.resultClass = resultClass;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean doCancel() {
        if (call != null) {
            call.cancel();
            return true;
        }
        return false;
    }

    public Type getResultClass() {
        return resultClass;
    }

    public void onSuccess(E result) {
    }

    public void onFailure(String errcode, String errmsg) {
    }

    public void onRequestEnd() {
    }

    public void onRequestStart() {
    }

    @Override
    public final void onRequestSuccess(String result) {
        // A null or empty body counts as a failure.
        if (!TextUtils.isEmpty(result)) {
            try {
                MaBaseInfoBean maBaseInfoBean = GsonUtil.getGson().fromJson(result, MaBaseInfoBean.class);
                if (maBaseInfoBean == null) {
                    onFailure("-1", MaBaseApplication.getInstance().getString(R.string.result_failure_msg));
                } else {
                    // A JsonSyntaxException while decoding the result field is caught below and
                    // reported like an unreadable envelope.
                    if (maBaseInfoBean.isSuccess() && resultClass != null) {
                        onSuccess(GsonUtil.getGson().fromJson(maBaseInfoBean.result, resultClass));
                    } else {
                        // An invalid-token code logs the account out and skips onFailure, so the
                        // caller sees only onRequestEnd.
                        if (MaBaseManager.getInstance().getAccountManager().isTokenInvalid(maBaseInfoBean.getCode())) {//登录失效
                            MaBaseManager.getInstance().getAccountManager().logoutSuccess();
                        } else {//error
                            onFailure(maBaseInfoBean.getCode(), maBaseInfoBean.getMessage());
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                onFailure("-1", MaBaseApplication.getInstance().getString(R.string.result_failure_msg));
            }
        } else {
            onFailure("-1", MaBaseApplication.getInstance().getString(R.string.result_failure_msg));
        }
        onRequestEnd();
    }

    @Override
    public void onRequestFailure(Exception e) {
        e.printStackTrace();
        onFailure("-1", MaBaseApplication.getInstance().getString(R.string.result_failure_msg));
        onRequestEnd();
    }
}
