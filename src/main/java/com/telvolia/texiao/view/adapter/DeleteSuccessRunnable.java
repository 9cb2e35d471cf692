/*
 * Finishes a confirmed deletion on the VideoAdapter's handler thread. It shows a success toast,
 * removes the video through removeItem, then dismisses the delete dialog that the confirm
 * listeners had locked.
 */
package com.telvolia.texiao.view.adapter;

import android.app.AlertDialog;
import android.widget.Toast;

import com.telvolia.media.project.VideoModel;

class DeleteSuccessRunnable implements Runnable {
    final DeleteVideoThread outer;
    private final VideoModel video;
    private final AlertDialog dialog;

    DeleteSuccessRunnable(DeleteVideoThread deleteVideoThread, VideoModel videoModel, AlertDialog alertDialog) {
        this.outer = deleteVideoThread;
        this.video = videoModel;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.outer.activity, "删除成功！", 4000).show();
        this.outer.outer.removeItem(this.video);
        this.dialog.dismiss();
    }

}
