/* Stand-in for the Umeng social share SDK (not available here): the common part of the share contents. */
package com.umeng.socialize.media;

/** What every platform's share content offers: the values go nowhere here. */
public class ShareContent {
    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }

    public void setShareMedia(UMImage image) {
    }
}
