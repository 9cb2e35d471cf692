/* Stand-in for the Umeng social share SDK (not available here): a platform handler; it registers nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class RenrenSsoHandler extends PlatformHandler {
    public RenrenSsoHandler(Activity activity, String appId, String appKey, String secret) {
    }
}
