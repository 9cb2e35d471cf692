/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.facebook.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMFacebookHandler extends PlatformHandler {
    public UMFacebookHandler(Activity activity, String appId, PostType postType) {
    }

    public enum PostType {
        FEED
    }
}
