/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends PlatformHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
