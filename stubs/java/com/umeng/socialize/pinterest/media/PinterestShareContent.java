/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.pinterest.media;

import com.umeng.socialize.media.ShareContent;

public class PinterestShareContent extends ShareContent {
    public PinterestShareContent(String text) {
        setShareContent(text);
    }
}
