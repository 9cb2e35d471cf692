/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.pocket.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMPocketHandler extends PlatformHandler {
    public UMPocketHandler(Activity activity) {
    }
}
