/*
 * Builds every POST request. send lazily sets up OkGo once and fills in user_id for a logged-in
 * user. It then signs the parameters through HttpManager with the current timestamp as salt, and
 * adds device headers plus an RSA-encrypted copy of that timestamp. Finally it sets a cache key
 * that ignores the signature. The request is returned unsent.
 */
package com.fenvinor.school.http;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.Md5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtil {
    /**
     * Set before init runs so that later send calls skip setup; nothing resets it.
     */
    private static boolean inited;

    private static void init(Application application) {
        // Left empty, so addCommonParams adds no global parameters.
        HttpParams httpParams = new HttpParams();


        OkGo.init(application);
        OkGo.getInstance()
                .setConnectTimeout(60000L)        //全局的连接超时时间
                .setReadTimeOut(60000L)           //全局的读取超时时间
                .setWriteTimeOut(60000L)          //全局的写入超时时间
                .setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)       //全局的缓存模式
                .setCacheTime(-1L)        //缓存永不过期
                .setRetryCount(3)                               //全局超时重试次数
                .setCookieStore(new PersistentCookieStore())
                .addCommonParams(httpParams);                   //设置全局公共参数
    }

    /**
     * Lets send be called without a separate startup step; the Application comes from
     * SchoolApplication.
     */
    private static void initOnce() {
        if (inited)
            return;
        inited = true;
        Application application = SchoolApplication.getInstance();
        init(application);
    }

    public static PostRequest send(String link, Map<String, String> params) {
        initOnce();
        /**
         * 先判断user_id 是否有
         */
        if (params != null && TextUtils.isEmpty(params.get("user_id"))) {
            if (AccountManager.getInstance().isLogin()) {
                params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            }
        }

        PostRequest postRequest = OkGo.post(link);

        // This one timestamp serves both as the signing salt and, once encrypted, as the
        // dynamic-value header, so the two must come from the same value.
        String timestamp = "" + System.currentTimeMillis();
        Map<String, String> mapParam = HttpManager.getFormatRequestParams(params, HttpManager.getServcieFromUrl(link), timestamp);
        postRequest.params(mapParam);
        postRequest = HttpManager.addHeader(postRequest);

        // The salt itself is never sent in plain form. If encryption returns empty, the header is
        // left out.
        String dynamicValue = RSAUtil.encryptByPublic(timestamp);
        if (!TextUtils.isEmpty(dynamicValue)) {
            postRequest.headers("x-client-dynamic-value", dynamicValue);
        }

        // When params was non-null it now also holds service, signType and sign. The sign changes
        // with every timestamp, so it is kept out of the key; otherwise no two requests would
        // share a cache entry.
        postRequest.setCacheKey(generateCacheKey(link, params));

        return postRequest;
    }

    // 缓存key由url和参数决定，签名相关参数不参与
    private static String generateCacheKey(String link, Map<String, String> params) {
        // Null params: the link alone is the key.
        if (params == null)
            return link;
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>();
        list.addAll(params.entrySet());
        StringBuilder sb = new StringBuilder();
        // Entries are appended in the map's own iteration order, not sorted as in getSignValue.
        for (Map.Entry<String, String> entry : list) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(key) || "sign".equals(key) || "signType".equals(key))
                continue;
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        // Example: link L with {user_id=7, service=list} hashes L followed by the pairs in the
        // order the map yields them, such as Luser_id7servicelist.
        return Md5Utils.md5(link + sb.toString());
    }

}
