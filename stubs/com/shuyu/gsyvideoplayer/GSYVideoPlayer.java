// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: the old (1.x) player class; only its static
// release is called.
package com.shuyu.gsyvideoplayer;

public class GSYVideoPlayer {
    public static void releaseAllVideos() {
        GSYVideoManager.instance().releaseMediaPlayer();
    }
}
