/*
 * Opens the row's video in an external player by sending a VIEW intent with the video path and the
 * video/mp4 type.
 */
package com.telvolia.texiao.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telvolia.media.project.VideoModel;

class OpenVideoClickListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final VideoModel video;

    OpenVideoClickListener(VideoAdapter videoAdapter, VideoModel videoModel) {
        this.outer = videoAdapter;
        this.video = videoModel;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(this.video.getVideoPath()), "video/mp4");
            this.outer.activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
