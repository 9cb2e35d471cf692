/*
 * Dialog button listener that asks the PayListener's BuyActivity to install the plugin APK shipped
 * with the app, then passes a fixed message key to showMessage.
 */
package com.telvolia.texiao.activity;

import android.content.DialogInterface;

class InstallPluginClickListener implements DialogInterface.OnClickListener {

	final PayListener payListener;

	InstallPluginClickListener(PayListener payListener) {
		super();
		this.payListener = payListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		payListener.buyActivity.installApk("BmobPayPlugin.apk");
		payListener.buyActivity.showMessage("anzhuangchajian");
	}

}
