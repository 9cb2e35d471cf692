/*
 * Receives the result of a thumbnail load for one row. On success it forwards the bitmap to the
 * VideoAdapter's handler as an ApplyThumbnailRunnable, together with the views that need resizing.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.image.BitmapCallback;
import com.telvolia.media.project.VideoModel;

class VideoThumbnailCallback extends BitmapCallback {
    final VideoAdapter outer;
    private final VideoModel video;
    private final ImageView thumbnail;
    private final View surfaceContainer;
    private final View controlsView;

    VideoThumbnailCallback(VideoAdapter videoAdapter, VideoModel videoModel, ImageView imageView, View view, View controlsView) {
        this.outer = videoAdapter;
        this.video = videoModel;
        this.thumbnail = imageView;
        this.surfaceContainer = view;
        this.controlsView = controlsView;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        this.outer.handler.post(new ApplyThumbnailRunnable(this, this.video, bitmap, this.thumbnail, this.surfaceContainer, this.controlsView));
    }

    @Override
    public void onFailure() {
    }

}
