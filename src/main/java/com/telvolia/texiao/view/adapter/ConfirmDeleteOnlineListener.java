/*
 * Handles the ok button of the delete dialog. It logs delvideo, asks the VideoAdapter to delete
 * the video with the flag false, then shows the progress message and locks the dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.telvolia.media.project.VideoModel;
import com.telvolia.texiao.R;

class ConfirmDeleteOnlineListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final VideoModel video;
    private final AlertDialog dialog;
    private final TextView statusText;

    ConfirmDeleteOnlineListener(VideoAdapter videoAdapter, VideoModel videoModel, AlertDialog alertDialog, TextView textView) {
        this.outer = videoAdapter;
        this.video = videoModel;
        this.dialog = alertDialog;
        this.statusText = textView;
    }

    @Override
    public void onClick(View view) {
        this.outer.trackEvent("delvideo");
        this.outer.deleteVideo(this.video, false, this.dialog);
        this.statusText.setText("正在删除，请稍后......");
        // The buttons stay disabled and the dialog non-cancelable until a posted result runnable
        // dismisses it, so the user cannot start a second deletion or close it early.
        this.dialog.getWindow().findViewById(R.id.ok).setEnabled(false);
        this.dialog.getWindow().findViewById(R.id.delete_local).setEnabled(false);
        this.dialog.getWindow().findViewById(R.id.cancel).setEnabled(false);
        this.dialog.setCancelable(false);
    }

}
