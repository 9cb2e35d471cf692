/* Stand-in for the Umeng social share SDK (not available here): a video to share. */
package com.umeng.socialize.media;

public class UMVideo {
    public UMVideo(String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}
