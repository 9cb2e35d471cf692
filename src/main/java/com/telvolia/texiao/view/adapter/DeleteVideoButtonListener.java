/*
 * Opens the VideoAdapter's delete dialog for the video bound to this row, then logs the delvideobt
 * event through trackEvent.
 */
package com.telvolia.texiao.view.adapter;

import android.view.View;

import com.telvolia.media.project.VideoModel;

class DeleteVideoButtonListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final VideoModel video;

    DeleteVideoButtonListener(VideoAdapter videoAdapter, VideoModel videoModel) {
        this.outer = videoAdapter;
        this.video = videoModel;
    }

    @Override
    public void onClick(View view) {
        this.outer.showDeleteDialog(this.video);
        this.outer.trackEvent("delvideobt");
    }

}
