/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.line.controller;

import android.app.Activity;
import com.umeng.socialize.sso.PlatformHandler;

public class UMLineHandler extends PlatformHandler {
    public UMLineHandler(Activity activity) {
    }
}
