/*
 * Handles the delete_local button of the delete dialog. It logs delvideoloc, shows a progress
 * message, asks the VideoAdapter to delete the video with the flag true, and locks the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.R;

class ConfirmDeleteLocalListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final TextView statusText;
    private final VideoModel video;
    private final AlertDialog dialog;

    ConfirmDeleteLocalListener(VideoAdapter videoAdapter, TextView textView, VideoModel videoModel, AlertDialog alertDialog) {
        this.outer = videoAdapter;
        this.statusText = textView;
        this.video = videoModel;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.outer.trackEvent("delvideoloc");
        this.statusText.setText("正在删除，请稍后......");
        this.outer.deleteVideo(this.video, true, this.dialog);
        // Disabling all three buttons and making the dialog non-cancelable stop a second request
        // or an early close while deletion runs. The runnables DeleteVideoThread posts each
        // dismiss the dialog they receive.
        this.dialog.getWindow().findViewById(R.id.ok).setEnabled(false);
        this.dialog.getWindow().findViewById(R.id.delete_local).setEnabled(false);
        this.dialog.getWindow().findViewById(R.id.cancel).setEnabled(false);
        this.dialog.setCancelable(false);
    }

}
