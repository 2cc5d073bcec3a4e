// Stand-in for GSYVideoPlayer (com.shuyu:GSYVideoPlayer), not served by any registry: the one media player of the app. It decodes
// nothing: it keeps the URL, whether it plays, the position (ms, moved only by seeks) and the duration (0: no
// media is read), and the player view that drives it.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private Media media;
    private GSYVideoView owner;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Leaves the fullscreen player of this activity, if there is one. */
    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.backFromWindowFull(context);
    }

    /** The media player, or null when nothing has been started or it was released. */
    public IPlayerManager getPlayer() {
        return media;
    }

    /** The same media player, under its older name. */
    public IPlayerManager getMediaPlayer() {
        return media;
    }

    public void releaseMediaPlayer() {
        GSYVideoView view = owner;
        media = null;
        owner = null;
        if (view != null) {
            view.onMediaReleased();
        }
    }

    /** A view starts the given URL: it becomes the media's owner. */
    public IPlayerManager open(GSYVideoView view, String url) {
        GSYVideoView previous = owner;
        media = new Media(url);
        owner = view;
        if (previous != null && previous != view) {
            previous.onMediaReleased();
        }
        return media;
    }

    /** Hands the media over to another view (fullscreen copy and back). */
    public void setOwner(GSYVideoView view) {
        owner = view;
    }

    public GSYVideoView getOwner() {
        return owner;
    }

    private static class Media implements IPlayerManager {
        final String url;
        volatile boolean playing;
        volatile long position;

        Media(String url) {
            this.url = url;
        }

        @Override
        public long getCurrentPosition() {
            return position;
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void start() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void stop() {
            playing = false;
            position = 0;
        }

        @Override
        public void seekTo(long time) {
            position = Math.max(0, time);
        }
    }
}
