/*
 * Implements each GSYMediaPlayerListener callback as an empty method, so a listener can extend it
 * and override only the events it cares about.
 */
package com.fenvinor.school.util;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYMediaPlayerListenerAdapter implements GSYMediaPlayerListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onBackFullscreen() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    /**
     * Overriding only one onVideoResume overload leaves the other a no-op.
     */
    @Override
    public void onVideoResume(boolean seek) {

    }
}
