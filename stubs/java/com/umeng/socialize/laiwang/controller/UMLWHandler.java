/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.laiwang.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMLWHandler extends PlatformHandler {
    public UMLWHandler(Activity activity, String appId, String appKey) {
    }
}
