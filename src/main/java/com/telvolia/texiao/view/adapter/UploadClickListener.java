/*
 * Handles the upload dialog's confirm button. It logs uploadvideo, hands the video to a new
 * VideoUploader and calls uploadCurrentVideo, then dismisses the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.upload.VideoUploader;

class UploadClickListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final VideoModel video;
    private final AlertDialog dialog;

    UploadClickListener(VideoAdapter videoAdapter, VideoModel videoModel, AlertDialog alertDialog) {
        this.outer = videoAdapter;
        this.video = videoModel;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.outer.trackEvent("uploadvideo");
        VideoUploader videoUploader = new VideoUploader(this.outer.activity, this.video);
        videoUploader.uploadCurrentVideo();
        // Dismissal follows the upload call, so the dialog stays up until uploadCurrentVideo
        // returns.
        this.dialog.dismiss();
    }

}
