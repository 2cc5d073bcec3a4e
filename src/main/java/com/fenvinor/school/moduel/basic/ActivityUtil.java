/*
 * Starts the course player or the in-app web page screen, passing their inputs as intent extras.
 * The course methods are reached through the single INSTANCE, while the two goToWebView overloads
 * are static. For any non-null context, every method starts the target through
 * VdsAgent.startActivity.
 */
package com.fenvinor.school.moduel.basic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.fenvinor.school.moduel.course.activity.NewPlayActivity;

public enum ActivityUtil {
    INSTANCE;

    /**
     * 跳转到课程详情，根据课程id
     */
    public void goToCourseDetailByCourseId(Context context, String courseId) {
        // Only the "courseId" extra is set; the video-id variant sets "videoId" instead, so only
        // one of the two keys reaches NewPlayActivity from these methods.
        Intent intent = new Intent(context, NewPlayActivity.class);
        intent.putExtra("courseId", courseId);
        if (!(context instanceof Context)) {
            context.startActivity(intent);
        } else {
            VdsAgent.startActivity(context, intent);
        }
    }

    /**
     * 跳转到课程详情，根据课程视频id
     */
    public void goToCourseDetailByVideoId(Context context, String videoId) {

        Intent intent = new Intent(context, NewPlayActivity.class);
        intent.putExtra("videoId", videoId);

        if (!(context instanceof Context)) {
            context.startActivity(intent);
        } else {
            VdsAgent.startActivity(context, intent);
        }
    }

    public static void goToWebView(Context context, String title, String url) {
        // A null or empty url starts nothing and the call returns quietly; title is passed as is,
        // null included.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MaH5PageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);

            if (!(context instanceof Context)) {
                context.startActivity(intent);
            } else {
                VdsAgent.startActivity(context, intent);
            }
        }
    }

    public static void goToWebView(Context context, String title, String url, String shareTitle, String shareImg, String shareDesc) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, MaH5PageActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);

            // The share keys are added alongside title and url; the shorter overload leaves them
            // absent.
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("share_image", shareImg);
            intent.putExtra("share_desc", shareDesc);

            if (!(context instanceof Context)) {
                context.startActivity(intent);
            } else {
                VdsAgent.startActivity(context, intent);
            }
        }

    }
}
