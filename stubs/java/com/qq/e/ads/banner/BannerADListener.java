/* Stand-in for the Tencent GDT ad SDK (not available here): what a banner tells its owner. */
package com.qq.e.ads.banner;

public interface BannerADListener {
    /** No ad could be had; the code says why. */
    void onNoAD(int errorCode);
}
