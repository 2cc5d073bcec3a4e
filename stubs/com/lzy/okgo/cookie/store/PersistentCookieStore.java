// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: a cookie store kept in the application's
// SharedPreferences ("okgo_cookies"), so cookies outlive the process; expired cookies are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    /** Key: domain + path + name; value: the cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getInstance().getContext();
        // Without OkGo.init the context is null, so this stub keeps cookies in memory only and
        // writes nothing to SharedPreferences, unlike OkGo, whose store needs that context and
        // throws when init was not called.
        prefs = context == null ? null : context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        if (prefs != null) {
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                String[] parts = String.valueOf(e.getValue()).split("\n", 2);
                HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
                if (cookie != null) {
                    cookies.put(e.getKey(), cookie);
                }
            }
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                if (editor != null) {
                    editor.remove(key);
                }
                continue;
            }
            cookies.put(key, cookie);
            if (editor != null && cookie.persistent()) {
                editor.putString(key, url + "\n" + cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() >= now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
