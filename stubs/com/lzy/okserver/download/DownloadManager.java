// Stand-in for OkServer 1.x (com.lzy.net:okserver), not served by any registry: the download manager. Tasks are kept by key, downloaded
// (three at a time) into <external files>/download/<file name> through OkGo, and remembered in SharedPreferences
// ("okserver_tasks") so they are listed again after a restart; a task cut off by the restart is paused.
package com.lzy.okserver.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static DownloadManager instance;

    final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private SharedPreferences prefs;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.load();
        return instance;
    }

    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized DownloadInfo getDownloadInfo(String taskKey) {
        return tasks.get(taskKey);
    }

    /** Starts downloading the request's URL to fileName; a task already under taskTag is only given the listener. */
    public void addTask(String fileName, String taskTag, BaseRequest request, DownloadListener listener) {
        DownloadInfo info;
        synchronized (this) {
            info = tasks.get(taskTag);
            if (info != null) {
                info.listener = listener;
                return;
            }
            info = new DownloadInfo();
            info.taskKey = taskTag;
            info.url = request.getUrl();
            info.request = request;
            info.targetPath = new File(folder(), fileName).getPath();
            tasks.put(taskTag, info);
        }
        new DownloadTask(info, false, listener);
        save(info);
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null || (info.state != DOWNLOADING && info.state != WAITING)) {
            return;
        }
        info.state = PAUSE;
        info.task = null;
        if (info.call != null) {
            info.call.cancel();
        }
        save(info);
    }

    /** Stops and forgets the task; its file stays. */
    public void removeTask(String taskKey) {
        removeTask(taskKey, false);
    }

    public void removeTask(String taskKey, boolean isDeleteFile) {
        DownloadInfo info;
        synchronized (this) {
            info = tasks.remove(taskKey);
            if (prefs != null) {
                prefs.edit().remove(taskKey).apply();
            }
        }
        if (info == null) {
            return;
        }
        info.task = null;
        info.state = NONE;
        if (info.call != null) {
            info.call.cancel();
        }
        if (isDeleteFile) {
            new File(info.targetPath).delete();
        }
    }

    /**
     * In this stub tasks are kept as JSON strings in SharedPreferences under their task key.
     * OkServer stores its download records in a database instead.
     */
    synchronized void save(DownloadInfo info) {
        if (prefs == null || tasks.get(info.taskKey) != info) {
            return;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("url", info.url)
                    .put("path", info.targetPath)
                    .put("state", info.state)
                    .put("total", info.totalLength)
                    .put("done", info.downloadLength);
            prefs.edit().putString(info.taskKey, json.toString()).apply();
        } catch (JSONException ignored) {
            // Only strings and numbers are put.
        }
    }

    private synchronized void load() {
        Context context = OkGo.getInstance().getContext();
        if (prefs != null || context == null) {
            return;
        }
        prefs = context.getSharedPreferences("okserver_tasks", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (tasks.containsKey(e.getKey())) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(String.valueOf(e.getValue()));
                DownloadInfo info = new DownloadInfo();
                info.taskKey = e.getKey();
                info.url = json.getString("url");
                info.targetPath = json.getString("path");
                info.state = json.getInt("state");
                info.totalLength = json.getLong("total");
                info.downloadLength = json.getLong("done");
                if (info.state == DOWNLOADING || info.state == WAITING) {
                    info.state = PAUSE;
                }
                tasks.put(info.taskKey, info);
            } catch (JSONException ignored) {
                // An unreadable entry is not listed.
            }
        }
    }

    private File folder() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return new File(System.getProperty("java.io.tmpdir"), "download");
        }
        // By default OkServer saves into a download folder at the root of external storage. This
        // stub uses the app's own external files dir, or its internal files dir when that is
        // missing.
        File external = context.getExternalFilesDir("download");
        return external != null ? external : new File(context.getFilesDir(), "download");
    }
}
