/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.facebook.media;

import com.umeng.socialize.media.ShareContent;

public class FaceBookShareContent extends ShareContent {
    public FaceBookShareContent(String text) {
        setShareContent(text);
    }

    public void setCaption(String caption) {
    }

    public void setDescription(String description) {
    }
}
