/*
 * Caches one GlobalConfig for the app and fans it out to registered listeners. getConfigs hands
 * back the cached value through onConfigRefreshed when one is present. Otherwise it requests the
 * config with the current user's id, and both the cache and the network callbacks store the result
 * and notify. Listeners are held by WeakReference under lock, so a caller must keep its own strong
 * reference for its callback to keep firing.
 */
package com.fenvinor.school.util;

import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class GlobalConfigs {
    private boolean fetching = false;
    private GlobalConfig configs;
    private static GlobalConfigs instance;
    private final Object lock = new Object();

    public interface ConfigRefreshedCallback {
        void onConfigRefreshed(GlobalConfig configs);
    }

    private ArrayList<WeakReference<ConfigRefreshedCallback>> callbacks = new ArrayList<>();

    private GlobalConfigs() {
    }

    /**
     * Created lazily on first call; the class lock is taken only while instance is still null.
     */
    public static GlobalConfigs getInstance() {
        if (instance == null) {
            synchronized (GlobalConfigs.class) {
                if (instance == null)
                    instance = new GlobalConfigs();
            }
        }
        return instance;
    }

    /**
     * fetching blocks a second call while one is running. Listeners are notified when configs are
     * already loaded, and again when the cache or network result arrives.
     */
    public void getConfigs() {
        if (fetching) return;
        fetching = true;
        if (configs != null) {
            onConfigRefreshed();
            fetching = false;
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Once configs is non-null it is never fetched again here, so the user id sent is the one
        // current at the first successful fetch.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.GLOBALCONFIG, map).execute(new DataCallBackWithCache<GlobalConfig>(SchoolApplication.getInstance(), GlobalConfig.class) {
            @Override
            public void onCacheData(GlobalConfig data) {
                // Cached data fills configs early, but fetching stays set until onSuccess or
                // onFailure.
                super.onCacheData(data);
                configs = data;
                onConfigRefreshed();
            }

            @Override
            public void onSuccess(GlobalConfig data) {
                super.onSuccess(data);
                fetching = false;
                configs = data;
                onConfigRefreshed();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // On failure configs stays null and no listener is told, so the next getConfigs
                // call tries the request again.
                fetching = false;
            }
        });
    }

    /**
     * Callbacks that have been collected are skipped here, not removed. It walks a copy, because a
     * callback may remove itself while it is called.
     */
    private void onConfigRefreshed() {
        synchronized (lock) {
            for (WeakReference<ConfigRefreshedCallback> callback : new ArrayList<>(callbacks)) {
                if (callback == null)
                    continue;
                ConfigRefreshedCallback configRefreshedCallback = callback.get();
                if (configRefreshedCallback != null)
                    configRefreshedCallback.onConfigRefreshed(configs);
            }
        }
    }

    /**
     * Returns this for chaining. Adding the same callback twice stores two entries, and it is then
     * notified twice.
     */
    public GlobalConfigs addCallback(ConfigRefreshedCallback callback) {
        synchronized (lock) {
            callbacks.add(new WeakReference<>(callback));
            return this;
        }
    }

    public GlobalConfigs removeCallback(ConfigRefreshedCallback callback) {
        synchronized (lock) {
            // Only the first matching entry is removed, and the loop breaks at once: continuing a
            // for-each after remove would throw ConcurrentModificationException. Entries whose
            // referent has been collected stay in the list.
            for (WeakReference<ConfigRefreshedCallback> c : callbacks) {
                if (c == null)
                    continue;
                ConfigRefreshedCallback configRefreshedCallback = c.get();
                if (configRefreshedCallback != null)
                    if (callback == configRefreshedCallback) {
                        callbacks.remove(c);
                        break;
                    }
            }
            return this;
        }
    }
}
