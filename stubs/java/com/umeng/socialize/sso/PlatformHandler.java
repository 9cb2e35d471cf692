/* Stand-in for the Umeng social share SDK (not available here): the common part of the platform handlers. */
package com.umeng.socialize.sso;

/** What every platform handler offers: registering it does nothing here. */
public class PlatformHandler {
    public void addToSocialSDK() {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void setTargetUrl(String url) {
    }

    public void enableLoadingDialog(boolean enable) {
    }
}
