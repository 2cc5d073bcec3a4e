/*
 * Keeps static state for a floating view: window manager, context, view, layout params, a player
 * slot and a shown flag. hideWindowView hides that view and clears the flag.
 */
package com.fenvinor.school.moduel;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.fenvinor.school.widget.video.JRXYVideoPlayer;

/**
 * 悬浮窗View的工具类
 *
 */
public class AudioWindow {

    private static final String LOG_TAG = "WindowUtils";
    private static WindowManager mWindowManager;
    private static Context mContext;
    private static View mView;
    /**
     * 记录小悬浮窗的状态
     */
    public static Boolean isShown = false;
    public static WindowManager.LayoutParams params;
    private static JRXYVideoPlayer standardVideoPlayer;
    public static final String AUDIO_STATE = "audio_state";


    public static void hideWindowView() {
        // Acts only when the flag says shown and a view exists; a second call does nothing because
        // the flag is then false.
        if (isShown && mView != null) {
            mView.setVisibility(View.GONE);
            isShown = false;
        }

    }


}
