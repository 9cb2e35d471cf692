/*
 * Chooses between sharing and uploading for a row's video. A share link of exactly normal shares a
 * link built from the video state and name together with the row's thumbnail; anything else opens
 * the upload dialog.
 */
package com.telvolia.texiao.view.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.b.log.LogUtil;
import com.telvolia.media.project.VideoModel;

class ShareClickListener implements View.OnClickListener {
    final VideoAdapter outer;
    private final VideoModel video;
    private final ImageView thumbnail;

    ShareClickListener(VideoAdapter videoAdapter, VideoModel videoModel, ImageView imageView) {
        this.outer = videoAdapter;
        this.video = videoModel;
        this.thumbnail = imageView;
    }

    @Override
    public void onClick(View view) {
        // Calling equals on the literal sends a null share link down the upload path instead of
        // throwing.
        if ("normal".equals(this.video.getShareLink())) {
            LogUtil.warn("wlb", "分享");
            // This holds the bitmap that ApplyThumbnailRunnable stored on the tag, or null if no
            // thumbnail has loaded yet.
            Bitmap bitmap = (Bitmap) this.thumbnail.getTag();
            // The video state is used as the movieId, and the name is appended URL-encoded.
            String shareUrl = "http://www.video-share.example/share/m.php?movieId=" + this.video.getVideoState() + "&title=" + Uri.encode(this.video.getVideoName());
            // A name such as My Clip is sent as My%20Clip in the title parameter, while the plain
            // name goes to shareVideo as the title.
            this.outer.shareManager.shareVideo(shareUrl, this.video.getVideoName(), bitmap);
            this.outer.trackEvent("share_video");
            return;
        }
        this.outer.showUploadDialog(this.video);
        this.outer.trackEvent("uploadvideobt");
    }

}
