/*
 * Receives SurfacePlayer events for one row and moves the view work onto the VideoAdapter's
 * handler. Completion shows the controls again, and a size report resizes the views and hides the
 * controls.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.glview.playphoto.playback.SurfacePlayer;

class PlayerCallback implements SurfacePlayer.Callback {
    final VideoAdapter outer;
    private final VideoModel video;
    private final View playerView;

    PlayerCallback(VideoAdapter videoAdapter, VideoModel videoModel, View view) {
        this.outer = videoAdapter;
        this.video = videoModel;
        this.playerView = view;
    }

    @Override
    public void onCompletion() {
        this.outer.handler.post(new ShowPlayerControlsRunnable(this, this.video, this.playerView));
    }

    @Override
    public void onVideoSize(int width, int height) {
        this.outer.handler.post(new HidePlayerControlsRunnable(this, this.video, this.playerView, width, height));
    }

    /**
     * Runs on the caller's thread without posting and saves the current player position as the
     * video's start time. ShowPlayerControlsRunnable resets it to 0 when playback completes.
     */
    @Override
    public void onBuffering() {
        this.video.setVideoStartTime(SurfacePlayer.getPosition());
    }

}
