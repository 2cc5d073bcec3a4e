/*
 * Handles responses exactly as DataCallBack does, and adds a path for bodies served from OkGo's
 * cache. A cached body is parsed the same way and is delivered through onCacheData only if it is a
 * successful envelope. Under the FIRST_CACHE_THEN_REQUEST mode set in HttpUtil, a caller can see
 * onCacheData and later onSuccess or onFailure for the same request. Problems on the cache side
 * never reach onFailure.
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

public class DataCallBackWithCache<E> extends StringCallback {
    protected Type resultClass;
    WeakReference<Context> weakReference;

    public DataCallBackWithCache(Context context, Class<E> resultClass) {
        this.resultClass = resultClass;
        weakReference = new WeakReference<>(context);
    }

    public DataCallBackWithCache(Context context, Type t) {
        this.resultClass = t;
        weakReference = new WeakReference<>(context);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        onFailure("-1","网络连接失败");
    }

    @Override
    public void onCacheSuccess(String body, Call call) {
        super.onCacheSuccess(body, call);
        if(weakReference.get() == null){
            return;
        }
        if (!TextUtils.isEmpty(body)) {
            try {
                MaBaseInfoEntity envelope = GsonUtil.getGson().fromJson(body,
                        MaBaseInfoEntity.class);
                if (envelope == null) {
                    return;
                }
                if (!envelope.isSuccess() || resultClass == null) {
                    return;
                }

                E entity = GsonUtil.getGson().fromJson(
                        envelope.result, resultClass);
                // There is no second Context check here, unlike onSuccess, so the entity is
                // delivered right after parsing.
                onCacheData(entity);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        if(weakReference.get() == null){
            return;
        }
        if (!TextUtils.isEmpty(body)) {
            try {
                // Because body is a String, the raw-text overload is chosen. It runs before any
                // parsing, even when the envelope turns out to be an error.
                onSuccess(body);
                LogUtils.printJson("httpjson", body, response.toString());
                MaBaseInfoEntity envelope = GsonUtil.getGson().fromJson(body,
                        MaBaseInfoEntity.class);
                if (envelope == null) {
                    onFailure("-1","解析实体为空");
                    return;
                }
                if (!envelope.isSuccess() || resultClass == null) {
                    onFailure(envelope.getCode(), envelope.getMessage());
                    return;
                }
                LogUtils.d("result", "result：" + envelope.result);
                E entity = GsonUtil.getGson().fromJson(
                        envelope.result, resultClass);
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


    /**
     * Receives only a parsed result taken from a successful cached envelope; the default does
     * nothing.
     */
    public void onCacheData(E entity) {

    }

    public void onSuccess(E entity) {

    }

    public void onFailure(String code, String msg) {
    }

    public void onSuccess(String entity) {

    }


}
