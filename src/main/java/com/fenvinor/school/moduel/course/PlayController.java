/*
 * Holds course playback helpers as a single enum instance shared across the app. isCanPlay decides
 * whether a video may play from the course's payment status, the video's free flag and the course
 * price. getLastFlagTime and recordCurrentVideo share one SharedPreferences string, "video_info",
 * holding a JSON map from video URI to playback position: the recorder writes into it and the
 * reader looks positions up in it. The remaining methods forward point and analytics requests to
 * HomePageController and take a bitmap snapshot of a view.
 */
package com.fenvinor.school.moduel.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.basic.HomePageController;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.video.JRXYVideoPlayer;

import java.util.HashMap;

/**
 * 播放控制器
 */

public enum PlayController {
    INSTANCE;

    //分享课程是否可以播放
    public boolean isCanPlay(VideoEntity videoEntity,CourseEntity teacherEntity){
        try {
            // A null video short-circuits to true before the course is touched; otherwise any one
            // of paid, free flag "1", or a price that parses to at most 0 (for example "0.00")
            // allows playback.
            return (videoEntity == null || (teacherEntity.isPay_status() || "1".equals(videoEntity.getIs_free())
                    || Double.valueOf(teacherEntity.getPrice_num()) <= 0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //根据key获取播放时间

    public int getLastFlagTime(VideoEntity videoEntity){
        // An empty stored string parses to null in Gson, which the check below treats the same as
        // a missing entry.
        String record = SpUtils.getString("video_info","");
        record = record.replaceAll("null","0");         //当key为null的时候转为0
        HashMap<String,Integer> flag = GsonUtil.getGson().fromJson(record,new TypeToken<HashMap<String, Integer>>(){}.getType());
        // With no video, no stored map, or no entry for this URI, the fallback position 2 is
        // returned.
        if(videoEntity==null||flag==null||!flag.containsKey(videoEntity.getUri())){
            return 2;
        }else {
            return flag.get(videoEntity.getUri());
        }
    }

    public void pointPlay(final Context context,String score) {
        // The score is sent as a string; on success a toast is shown, and a failure only goes
        // through the base callback's handling.
        HomePageController.INSTANCE.PointPlay("" + score, new DataCallBack<BaseEntity>(context, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
                ToastUtils.showToast(context, "恭喜获取2个积分");
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    //保存上一次播放时间

    public void recordCurrentVideo(VideoEntity videoEntity, JRXYVideoPlayer player){
        // Reads, cleans and parses the stored map the same way getLastFlagTime does, so that both
        // methods see the same keys.
        String record = SpUtils.getString("video_info","");

        record = record.replaceAll("null","0");         //当key为null的时候转为0

        HashMap<String,Integer> flag = GsonUtil.getGson().fromJson(record,new TypeToken<HashMap<String, Integer>>(){}.getType());
        // A missing or empty record starts a fresh map, so the first save creates the preference.
        if(flag==null)
            flag = new HashMap<String, Integer>();
        if(videoEntity==null||TextUtils.isEmpty(videoEntity.getUri()))
            return;
        //设置播放的key和value
        flag.put(videoEntity.getUri(),player.getCurrentPositionWhenPlaying());
        SpUtils.putString("video_info", GsonUtil.serializedToJson(flag));
    }

    //统计接口

    private void sendPlayAnalytics(Context context,String videoId,String moduleTypeId,String courseTypeId){
        final Context mContext = context;
        // Both callbacks only delegate to DataCallBack, so the result of the analytics call is not
        // acted on here.
        HomePageController.INSTANCE.sendPlayAnalytics("" + videoId, moduleTypeId, courseTypeId, new DataCallBack<BaseEntity>(mContext, BaseEntity.class) {
            @Override
            public void onSuccess(BaseEntity result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }



    //截图函数
    public Bitmap getViewBitmap(final View view) {
        // Clears focus and the pressed state so the snapshot does not show a highlight.
        view.clearFocus();
        view.setPressed(false);

        // The view's caching flag and cache background colour are saved here and restored at the
        // end, so the caller's view is left as it was.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background colour is destroyed so the rebuild uses the
        // transparent colour just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBmp = view.getDrawingCache();
        Bitmap bmp = null;
        if (cacheBmp == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return bmp;
        } else {
            // The cache is copied into a separate bitmap because the cache itself is destroyed a
            // few lines below.
            bmp = Bitmap.createBitmap(cacheBmp);
        }
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bmp;
    }

    public static String RECORD_VIDEO = "record_video";
    public static String LOCAL_PATH = "local_path";
    public static String IS_OFFLINE = "isOffline";
    public static String  RECORD_COURSE = "record_course";

}
