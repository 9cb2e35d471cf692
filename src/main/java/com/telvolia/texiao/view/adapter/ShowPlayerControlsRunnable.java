/*
 * Restores a row after playback completes, on the VideoAdapter's handler. It resets the video's
 * start time to 0 and shows the play button and full-screen control again.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.R;

class ShowPlayerControlsRunnable implements Runnable {
    final PlayerCallback outer;
    private final VideoModel video;
    private final View playerView;

    ShowPlayerControlsRunnable(PlayerCallback playerCallback, VideoModel videoModel, View view) {
        this.outer = playerCallback;
        this.video = videoModel;
        this.playerView = view;
    }

    @Override
    public void run() {
        // The reset runs even when the row view is null, undoing the position that
        // PlayerCallback.onBuffering saved.
        this.video.setVideoStartTime(0);
        if (this.playerView != null) {
            this.playerView.findViewById(R.id.playerbutton).setVisibility(View.VISIBLE);
            this.playerView.findViewById(R.id.screenquanping_play).setVisibility(View.VISIBLE);
        }
    }

}
