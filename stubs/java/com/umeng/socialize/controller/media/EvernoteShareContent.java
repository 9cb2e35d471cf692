/* Stand-in for the Umeng social share SDK (not available here): share content for one platform. */
package com.umeng.socialize.controller.media;

import com.umeng.socialize.media.ShareContent;

public class EvernoteShareContent extends ShareContent {
    public EvernoteShareContent(String text) {
        setShareContent(text);
    }
}
