package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.R;

/**
 * On the first video size report, sizes the row from the video; afterwards only the play buttons
 * are hidden.
 */
class HidePlayerControlsRunnable implements Runnable {
    final PlayerCallback outer;
    private final VideoModel video;
    private final View playerView;
    private final int width;
    private final int height;

    HidePlayerControlsRunnable(PlayerCallback playerCallback, VideoModel videoModel, View view, int width, int height) {
        this.outer = playerCallback;
        this.video = videoModel;
        this.playerView = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // A size of 0 means no thumbnail or earlier report has set the dimensions yet; after this,
        // later reports skip the resize. Without a view the size stays unset for a later report.
        if (this.video.getVideoSize() == 0 && this.playerView != null) {
            this.outer.outer.adjustSizeByRatio(this.playerView, this.width, this.height);
            this.outer.outer.adjustSizeByRatio(this.playerView.findViewById(R.id.button_imageview), this.width, this.height);
            this.outer.outer.adjustSizeByRatio(this.playerView.findViewById(R.id.surfaceview), this.width, this.height);
            this.video.setVideoDuration(this.width);
            this.video.setVideoSize(this.height);
        }
        if (this.playerView != null) {
            this.playerView.findViewById(R.id.playerbutton).setVisibility(View.GONE);
            this.playerView.findViewById(R.id.screenquanping_play).setVisibility(View.GONE);
        }
    }

}
