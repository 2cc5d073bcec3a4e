/*
 * Plays a guide video from a path passed through newInstance and stores its playback position
 * through SpUtils under "guidVideoPosition". onPause saves the current position, and onViewCreated
 * starts playback and seeks to the saved position. onDestroy stops playback and writes 0 back, so
 * a later instance starts from the beginning. startVideo and pauseVideo let a host control
 * playback once the view exists.
 */
package com.fenvinor.school.moduel.guid;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.util.SpUtils;

public class GuidVideoFragment extends BaseFragment {
    private VideoView videoView;
    private String videoPath;

    public static GuidVideoFragment newInstance(String videoPath) {
        GuidVideoFragment fragment = new GuidVideoFragment();
        Bundle args = new Bundle();
        args.putString("videoPath", videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoPath = getArguments().getString("videoPath");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = view.findViewById(R.id.video_view);
        videoView.setVideoPath(videoPath);
        videoView.start();
        // The default of 0 starts playback from the beginning when no position has been saved.
        int videoPosition = SpUtils.getInt("guidVideoPosition", 0);
        if (videoView != null) {
            videoView.seekTo(videoPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saving on every pause lets a recreated view continue from the same point.
            SpUtils.putInt("guidVideoPosition", videoView.getCurrentPosition());
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
            if (videoView != null) {
                // Reset to 0 so the next fragment does not continue this one's playback.
                SpUtils.putInt("guidVideoPosition", 0);
            }
        }
        super.onDestroy();
    }

    /**
     * Does nothing until onViewCreated has set videoView.
     */
    public void startVideo() {
        if (videoView != null) videoView.start();
    }


    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_guid_video, null);
    }

    public void pauseVideo() {
        if (videoView != null) videoView.pause();
    }
}
