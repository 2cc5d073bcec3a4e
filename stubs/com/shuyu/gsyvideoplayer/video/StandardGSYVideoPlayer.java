// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: the standard player view (its own controls
// only, see GSYBaseVideoPlayer); subclasses give their layout.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    /** fullFlag: made as the fullscreen copy of another player. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No layout of its own: the controls are made in code. */
    @Override
    public int getLayoutId() {
        return 0;
    }
}
