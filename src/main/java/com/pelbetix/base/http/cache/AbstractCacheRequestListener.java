/*
 * Wraps an inner MaJsonRequestListener with a local response cache, read and written through
 * RequestCacheDao under subUrl and key. onRequestStart first parses any cached JSON into
 * resultClass and hands it to the OnCacheListener, then forwards the start. Failure and end are
 * only forwarded, while onSuccess forwards the bean and then stores its JSON with expireTime.
 * setCacheInfo needs to run before the request starts, otherwise both the lookup and the store use
 * the null defaults.
 */
package com.pelbetix.base.http.cache;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pelbetix.base.db.dao.RequestCacheDao;
import com.pelbetix.base.http.MaJsonRequestListener;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.LogUtils;

import okhttp3.Call;

public class AbstractCacheRequestListener<E> extends MaJsonRequestListener<E> implements CacheRequestListener<E> {
  protected static final String TAG = "AbstractCacheRequestListener";

  /**
   * 用于普通的接口 子api
   */
  protected String subUrl;
  /**
   * 缓存唯一key（请求参数）
   */
  protected String key;
  /**
   * 缓存有效时长
   */
  protected long expireTime = 8640000L;

  protected boolean isCache = true;

  /**
   * When null, callbacks are not forwarded and setCall keeps the call on this listener instead.
   */
  private MaJsonRequestListener<E> requestListener;
  private OnCacheListener<E> onCacheListener;

  public AbstractCacheRequestListener() {
  }

  /**
   * M请求listener
   *
   * @param requestListener maJsonRequestListener实现
   */
  public AbstractCacheRequestListener(MaJsonRequestListener<E> requestListener) {
    super();
    this.requestListener = requestListener;
  }

  /**
   * api - 设置缓存信息
   *
   * @param subUrl api
   * @param key    请求参数
   */
  @Override
  public void setCacheInfo(String subUrl, String key) {
    this.subUrl = subUrl;
    this.key = key;
  }

  /**
   * 设置绑定当前的call
   *
   * @param call call
   */
  @Override
  public void setCall(Call call) {
    if (requestListener == null) {
      this.call = call;
    } else {
      requestListener.setCall(call);
    }
  }

  /**
   * 设置 请求listener
   *
   * @param requestListener maJsonRequestListener实现
   */
  @Override
  public void setRequestListener(MaJsonRequestListener<E> requestListener) {
    this.requestListener = requestListener;
  }

  @Override
  public void setOnCacheListener(OnCacheListener<E> onCacheListener) {
    this.onCacheListener = onCacheListener;
  }

  public void setSubUrl(String subUrl) {
    this.subUrl = subUrl;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  @Override
  public boolean isCache() {
    return isCache;
  }

  @Override
  public AbstractCacheRequestListener setCache(boolean cache) {
    isCache = cache;
    return this;
  }

  @Override
  public void onRequestStart() {
    // Cached data is delivered before the inner onRequestStart, so the screen can show it while
    // the request runs; nothing is delivered without an OnCacheListener or a usable cache entry.
    if (onCacheListener != null) {
      //设置缓存数据
      E bean = getCacheInfo();
      if (bean != null) {
        onCacheListener.handleCacheInfo(bean);
      }
    }
    if (requestListener != null) {
      requestListener.onRequestStart();
    }
  }

  @Override
  public void onFailure(String exception, String errorMessage) {
    if (requestListener != null) {
      requestListener.onFailure(exception, errorMessage);
    }
  }

  @Override
  public void onSuccess(E bean) {
    if (requestListener != null) {
      requestListener.onSuccess(bean);
    }
    // Runs after the inner listener; the cache holds the bean re-serialized by the shared Gson,
    // not the raw response body.
    String result = GsonUtil.getGson().toJson(bean);
    cacheInfo(subUrl, key, result);
  }

  @Override
  public void onRequestEnd() {
    if (requestListener != null) {
      requestListener.onRequestEnd();
    }
  }

  /**
   * 缓存请求结果
   *
   * @param subUrl api
   * @param key    请求参数
   * @param result 请求结果
   */
  @Override
  public void cacheInfo(String subUrl, String key, String result) {
    // expireTime is read at store time, so setExpireTime affects only later stores.
    RequestCacheDao.getInstance().cacheInfo(subUrl, key, result, expireTime);
  }

  /**
   * 获取缓存的数据
   *
   * @return bean
   */
  @Override
  public E getCacheInfo() {
    E bean = null;
    String resultData = RequestCacheDao.getInstance().getCacheInfo(subUrl, key);
    // Null and empty strings both count as a miss and yield null.
    if (TextUtils.isEmpty(resultData)) {
      LogUtils.d(TAG, "getCacheInfo:null-----" + "subUrl:" + subUrl + ",key:" + key);
    } else {
      LogUtils.d(TAG, "getCacheInfo---resultData:" + resultData);
      try {
        // Unchecked cast to E from resultClass; malformed JSON is treated like a miss, while other
        // exceptions propagate.
        bean = (E) GsonUtil.getGson().fromJson(resultData, resultClass);
      } catch (JsonSyntaxException e) {
        bean = null;
      }
    }
    return bean;
  }

}
