// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: the media player behind the views.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void start();

    void pause();

    void stop();

    void seekTo(long time);
}
