/*
 * Applies a loaded video thumbnail on the VideoAdapter's handler thread after
 * VideoThumbnailCallback posts it. It records the bitmap's size on the model, resizes the
 * thumbnail, surface container and controls to the bitmap's ratio, then shows the bitmap.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.telvolia.media.project.VideoModel;

class ApplyThumbnailRunnable implements Runnable {
    final VideoThumbnailCallback outer;
    private final VideoModel video;
    private final Bitmap bitmap;
    private final ImageView thumbnail;
    private final View surfaceContainer;
    private final View controlsView;

    ApplyThumbnailRunnable(VideoThumbnailCallback callback, VideoModel videoModel, Bitmap bitmap, ImageView imageView, View view, View controlsView) {
        this.outer = callback;
        this.video = videoModel;
        this.bitmap = bitmap;
        this.thumbnail = imageView;
        this.surfaceContainer = view;
        this.controlsView = controlsView;
    }

    @Override
    public void run() {
        // For a 640x360 bitmap this stores 640 through setVideoDuration and 360 through
        // setVideoSize. A nonzero size makes HidePlayerControlsRunnable skip its later resize.
        this.video.setVideoDuration(this.bitmap.getWidth());
        this.video.setVideoSize(this.bitmap.getHeight());
        this.outer.outer.adjustSizeByRatio(this.thumbnail, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.outer.outer.adjustSizeByRatio(this.surfaceContainer, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.outer.outer.adjustSizeByRatio(this.controlsView, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.thumbnail.setImageBitmap(this.bitmap);
        // The tag keeps the bitmap for ShareClickListener, which reads it back as the image to
        // share.
        this.thumbnail.setTag(this.bitmap);
    }

}
