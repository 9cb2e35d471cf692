/* Stand-in for the Umeng social share SDK (not available here): the share service's settings. */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.PlatformHandler;

public class ShareConfig {
    public void setSsoHandler(PlatformHandler handler) {
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }
}
