/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.yixin.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMYXHandler extends PlatformHandler {
    public UMYXHandler(Activity activity, String appKey) {
    }
}
