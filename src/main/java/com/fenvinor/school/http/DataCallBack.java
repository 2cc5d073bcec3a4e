/*
 * Turns a raw OkGo string response into a typed result. The body is parsed into a MaBaseInfoEntity
 * envelope, its success code is checked, and its result element is parsed into E using the Type
 * given at construction. Subclasses override the empty hooks. For a non-empty body,
 * onSuccess(String) gets the raw text first, followed by onSuccess(E) or onFailure(code, msg).
 */
package com.fenvinor.school.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public class DataCallBack<E> extends StringCallback {
    protected Type resultClass;
    /**
     * The Context is held weakly so a pending request does not keep it reachable. Once it is
     * collected, successful responses are dropped without any callback.
     */
    WeakReference<Context> weakReference;

    public DataCallBack(Context context, Class<E> resultClass) {
        this.resultClass = resultClass;
        weakReference = new WeakReference<>(context);
    }

    public DataCallBack(Context context, Type t) {
        this.resultClass = t;
        weakReference = new WeakReference<>(context);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Transport errors reach subclasses through the same onFailure hook, with code "-1".
        onFailure("-1","网络连接失败");
    }
    @Override
    public void onSuccess(String body, Call call, Response response) {
        if(weakReference.get() == null){
            return;
        }
        if (!TextUtils.isEmpty(body)) {
            try {
                onSuccess(body);
                LogUtils.printJson("httpjson", body, response.toString());
                MaBaseInfoEntity envelope = GsonUtil.getGson().fromJson(body,
                        MaBaseInfoEntity.class);
                if (envelope == null) {
                    onFailure("-1","解析实体为空");
                    return;
                }
                // A non-success envelope, or a callback built with no result type, reports the
                // envelope's own code and message rather than "-1".
                if (!envelope.isSuccess() || resultClass == null) {
                    onFailure(envelope.getCode(), envelope.getMessage());
                    return;
                }
                LogUtils.d("result", "result：" + envelope.result);
                E entity = GsonUtil.getGson().fromJson(
                        envelope.result, resultClass);
                // The Context can be collected while parsing runs, so it is checked again before
                // the entity is delivered.
                if(weakReference.get() == null){
                    return;
                }
                onSuccess(entity);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                onFailure("-1",e.toString());
                Log.i("http-error",e.toString());
            }

        } else {
            onFailure("-1","返回数据为空");
        }
    }


    public void onSuccess(E entity) {

    }

    public void onFailure(String code, String msg) {
    }

    public void onSuccess(String entity) {

    }
}
