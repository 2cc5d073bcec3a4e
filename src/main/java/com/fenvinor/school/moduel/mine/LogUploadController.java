/*
 * Queues analytics events locally as a JSON list under the "user_behavior" key and uploads the
 * whole queue in one request. record builds a LogBean with a timestamp in seconds, a random id,
 * the network type and the user id, appends it to the stored list and writes the list back.
 * sendRecord URL-encodes that stored JSON, posts it, and empties the key once the parsed response
 * succeeds. A separate map under "catalog_play_position" remembers the last play position per id,
 * written by updateLastCatalog and read by getCoursePlayPosition. The other public constants are
 * action names passed to record.
 */
package com.fenvinor.school.moduel.mine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.entity.LogBean;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.NetUtil;
import com.fenvinor.school.util.SpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LogUploadController {
    public static final String RECOMMEND = "recommend";
    public static final String BANNER = "banner";
    public static final String LOGIN = "login";
    public static final String START = "start";
    public static final String SEARCH = "search";
    /**
     * Preference key of the pending event queue rather than an action name.
     */
    public static final String BEHAVIOR = "user_behavior";

    public static final String PLAY_START = "play_start";
    public static final String PLAY_PAUSE = "play_pause";
    public static final String PLAY_CONTINUE = "play_continue";
    public static final String PLAY_COMPLETE = "play_complete";
    public static final String PLAY_EXIT = "play_exit";
    public static final String PLAY_ERROR = "play_error";
    public static final String PLAY_DRAG = "play_drag";
    /**
     * Preference key of the id-to-position map, not an action name.
     */
    public static final String PLAY_POSITION = "catalog_play_position";

    public static void record(String action, HashMap<String, String> map) {
        LogBean bean = new LogBean();
        bean.setAction(action);
        // Seconds since the epoch, not milliseconds.
        bean.setLog_time(System.currentTimeMillis() / 1000);
        bean.setLog_id(UUID.randomUUID().toString());
        String network_state = "";
        // 0 maps to wifi and -1 to noconnect; every other value is reported as mobile, even though
        // default is written between the two cases.
        switch (NetUtil.getNetworkType(SchoolApplication.getInstance())) {
            case 0:
                network_state = "wifi";
                break;
            default:
                network_state = "mobile";
                break;
            case -1:
                network_state = "noconnect";
                break;
        }
        bean.setNetwork_type(network_state);
        // Logged-out events carry user id "0" rather than tmp_id.
        if (AccountManager.getInstance().isLogin()) {
            bean.setUser_id(AccountManager.getInstance().getUserinfo().getId());
        } else {
            bean.setUser_id("0");
        }
        String log_content = "";
        // A null map leaves log_content as the empty string, while a map whose entries are all
        // skipped gives "{}". For example {page=home, id=""} becomes {"page":"home"}.
        if (map != null) {
            log_content = "{";
            Set<Map.Entry<String, String>> set = map.entrySet();
            for (Map.Entry<String, String> ment : set) {
                // Entries with an empty or null key or value are left out of the JSON.
                if (TextUtils.isEmpty(ment.getKey()) || TextUtils.isEmpty(ment.getValue())) {
                    continue;
                }
                log_content += "\"" + ment.getKey() + "\":\"" + ment.getValue() + "\",";
            }
            // drop the trailing comma, if any entry was written
            if (log_content.endsWith(",")) {
                log_content = log_content.substring(0, log_content.length() - 1);
            }
            log_content = log_content + "}";
        }
        bean.setLog_content(log_content);
        Gson gson = GsonUtil.getGson();
        // Read-modify-write of the whole queue: each event re-parses and re-serializes every
        // pending entry. Gson gives null for the empty string left after a successful upload,
        // hence the new list below.
        List<LogBean> beanList = gson.fromJson(SpUtils.getString(BEHAVIOR, ""), new TypeToken<List<LogBean>>() {
        }.getType());
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        beanList.add(bean);
        SpUtils.putString(BEHAVIOR, GsonUtil.serializedToJson(beanList));
    }

    /**
     * Upload with no completion callback.
     */
    public static void sendRecord() {
        sendRecord(null);
    }

    public static void sendRecord(final CourseCallBack courseCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("send_id", UUID.randomUUID().toString());
        try {
            // With an empty queue nothing is sent and no callback fires.
            if (!TextUtils.isEmpty(SpUtils.getString(BEHAVIOR, ""))) {
                // The whole queue JSON travels URL-encoded in the single log_data parameter,
                // alongside a fresh send_id for each attempt.
                params.put("log_data", URLEncoder.encode(SpUtils.getString(BEHAVIOR, ""), "utf-8"));
            } else {
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil.send(MaUrlConstant.SUB_URL.ANALYTICS_LOG, params).execute(new DataCallBack<BaseEntity>(SchoolApplication.getInstance(), BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                super.onSuccess(baseEntity);
                // Only this parsed-entity success clears the queue; on any other outcome the
                // events stay stored for the next upload.
                SpUtils.putString(BEHAVIOR, "");
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The caller's hook runs from the raw-string onSuccess, not from the parsed-entity
                // one that clears the queue.
                if (courseCallBack != null)
                    courseCallBack.callback();
            }
        });
    }

    /**
     * Stored as a map keyed by catalog_id, so a repeated id overwrites its earlier position. An
     * empty key starts a fresh map; otherwise the stored map is parsed and updated. Any parse or
     * storage error is swallowed and the position is not saved.
     */
    public static void updateLastCatalog(String catalog_id, int position) {
        try {
            String positionsJson = SpUtils.getString(PLAY_POSITION, "");
            if (TextUtils.isEmpty(positionsJson)) {
                HashMap<String, Integer> last_info = new HashMap<>();
                last_info.put(catalog_id, position);
                SpUtils.putString(PLAY_POSITION, GsonUtil.serializedToJson(last_info));
            } else {
                HashMap<String, Integer> last_info = GsonUtil.getGson().fromJson(positionsJson, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                last_info.put(catalog_id, position);
                SpUtils.putString(PLAY_POSITION, GsonUtil.serializedToJson(last_info));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 when nothing is stored, the id is absent or the stored JSON cannot be read. With
     * {"c1":3} stored, "c1" gives 3 and "c2" gives -1.
     */
    public static int getCoursePlayPosition(String courseId) {
        try {
            String positionsJson = SpUtils.getString(PLAY_POSITION, "");
            if (TextUtils.isEmpty(positionsJson)) {
                return -1;
            }
            HashMap<String, Integer> last_info = GsonUtil.getGson().fromJson(positionsJson, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            if (last_info.containsKey(courseId)) {
                // A key mapped to JSON null unboxes into a NullPointerException, which the catch
                // turns into -1.
                return last_info.get(courseId);
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Hook that sendRecord calls after an upload's raw response arrives.
     */
    public interface CourseCallBack {
        public void callback();
    }

    /**
     * Non-static inner holder pairing a course id with a play position.
     */
    class PlayItemPostion {
        private String courseId;
        private int playItemPosition;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public int getPlayItemPosition() {
            return playItemPosition;
        }

        public void setPlayItemPosition(int playItemPosition) {
            this.playItemPosition = playItemPosition;
        }
    }


}
