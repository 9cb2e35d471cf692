/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMWXHandler extends PlatformHandler {
    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }
}
