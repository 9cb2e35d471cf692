/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.instagram.media;

import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.media.UMImage;

public class InstagramShareContent extends ShareContent {
    public InstagramShareContent(UMImage image) {
        setShareImage(image);
    }
}
