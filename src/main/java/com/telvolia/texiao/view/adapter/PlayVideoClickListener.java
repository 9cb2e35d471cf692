/*
 * Starts inline playback when the row's play control is tapped. It shows the SurfaceView, hands
 * its holder, the video and the poster view to VideoAdapter.startPlayback, hides the controls and
 * logs play_video.
 */
package com.telvolia.texiao.view.adapter;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.telvolia.media.project.VideoModel;

class PlayVideoClickListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final SurfaceView surfaceView;
    private final VideoModel video;
    private final View posterView;
    private final View controlsView;

    PlayVideoClickListener(VideoAdapter videoAdapter, SurfaceView surfaceView, VideoModel videoModel, View view, View controlsView) {
        this.outer = videoAdapter;
        this.surfaceView = surfaceView;
        this.video = videoModel;
        this.posterView = view;
        this.controlsView = controlsView;
    }

    @Override
    public void onClick(View view) {
        SurfaceHolder holder = this.surfaceView.getHolder();
        this.surfaceView.setVisibility(View.VISIBLE);
        this.outer.startPlayback(holder, this.video, this.posterView);
        // INVISIBLE rather than GONE keeps the controls' space, so the row's layout does not shift
        // while the video plays.
        this.controlsView.setVisibility(View.INVISIBLE);
        this.outer.trackEvent("play_video");
    }

}
