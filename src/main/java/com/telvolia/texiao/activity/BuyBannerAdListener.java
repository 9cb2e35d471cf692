/*
 * Banner ad listener for the purchase screen; it logs the error code when no ad is served.
 */
package com.telvolia.texiao.activity;

import android.util.Log;

import com.qq.e.ads.banner.BannerADListener;

class BuyBannerAdListener implements BannerADListener {

	final BuyActivity owner;

	BuyBannerAdListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onNoAD(int code) {
		Log.i("BuyActivity", "no banner ad, code " + code);
	}

}
