/* Stand-in for the Tencent GDT ad SDK (not available here): a banner that shows no ad. */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    /** The code a load reports: no ad service is reached. */
    public static final int NO_AD_SERVICE = 501;

    private BannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(NO_AD_SERVICE);
        }
    }

    public void destroy() {
    }
}
