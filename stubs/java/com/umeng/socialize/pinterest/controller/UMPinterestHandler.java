/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.pinterest.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMPinterestHandler extends PlatformHandler {
    public UMPinterestHandler(Activity activity, String appId) {
    }
}
