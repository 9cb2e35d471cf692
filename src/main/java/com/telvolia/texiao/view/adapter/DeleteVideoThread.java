/*
 * Deletes a video on the server away from the UI thread and reports back through the
 * VideoAdapter's handler. It checks the network, calls YoukuClient.destroyVideo with the marker,
 * and posts exactly one of DeleteSuccessRunnable, DeleteFailureRunnable or NetworkErrorRunnable.
 * Each of these dismisses the dialog. The local file is removed only after a successful server
 * delete and only when deleteLocal is set.
 */
package com.telvolia.texiao.view.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;

import com.b.log.LogUtil;
import com.telvolia.media.io.FileUtils;
import com.telvolia.playlist.YoukuClient;
import com.telvolia.media.project.VideoModel;

class DeleteVideoThread extends Thread {
    final VideoAdapter outer;
    private final String marker;
    private final boolean deleteLocal;
    private final VideoModel video;
    private final AlertDialog dialog;

    DeleteVideoThread(VideoAdapter videoAdapter, String marker, boolean deleteLocal, VideoModel videoModel, AlertDialog alertDialog) {
        this.outer = videoAdapter;
        this.marker = marker;
        this.deleteLocal = deleteLocal;
        this.video = videoModel;
        this.dialog = alertDialog;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void run() {
        if (YoukuClient.isNetworkAvailable(this.outer.activity)) {
            String result = YoukuClient.destroyVideo(this.marker);
            LogUtil.warn("wlb", "result  " + result);
            // the reply contains the marker when the deletion succeeded
            if (result == null || result.length() <= 0 || result.indexOf(this.marker) == -1) {
                this.outer.handler.post(new DeleteFailureRunnable(this, this.dialog));
                return;
            }
            LogUtil.warn("wlb", "   delete ok " + result.indexOf(this.marker));
            this.outer.handler.post(new DeleteSuccessRunnable(this, this.video, this.dialog));
            if (this.deleteLocal) {
                // The file is deleted on this worker thread right after the success post, so it
                // may go before or after the row leaves the list.
                FileUtils.deleteFile(this.video.getVideoPath());
                return;
            }
            return;
        }
        this.outer.handler.post(new NetworkErrorRunnable(this, this.dialog));
    }

}
