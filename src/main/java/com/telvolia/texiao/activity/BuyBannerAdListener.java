package com.telvolia.texiao.activity;

import android.util.Log;

import com.qq.e.ads.banner.BannerADListener;

class BuyBannerAdListener implements BannerADListener {

	final BuyActivity owner;

	BuyBannerAdListener(BuyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onADReceiv() {
		Log.i("BuyActivity", "banner ad received");
	}

	@Override
	public void onNoAD(int code) {
		Log.i("BuyActivity", "no banner ad, code " + code);
	}

	@Override
	public void onADExposure() {
	}

	@Override
	public void onADClosed() {
	}

	@Override
	public void onADClicked() {
	}

	@Override
	public void onADLeftApplication() {
	}

	@Override
	public void onADOpenOverlay() {
	}

	@Override
	public void onADCloseOverlay() {
	}

}
