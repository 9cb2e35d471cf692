/* Stand-in for the Umeng social share SDK (not available here): the share service; its share panel shows nothing. */
package com.umeng.socialize.controller;

import android.app.Activity;

public class UMSocialService {
    private final ShareConfig config = new ShareConfig();

    public ShareConfig getConfig() {
        return config;
    }

    /** Takes a platform's share content or an image; nothing is sent. */
    public void setShareMedia(Object media) {
    }

    public void setShareContent(String text) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }
}
