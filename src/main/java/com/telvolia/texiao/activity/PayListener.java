/*
 * Receives the payment outcomes of one purchase from a PListener source and updates BuyActivity.
 * orderId shows progress, saves the id and stores it in payResult. Every other outcome ends by
 * hiding progress. On success it posts PostPointsRunnable, which posts PointsUpdateRunnable, so
 * the points for productIndex are granted two handler turns later. On a failure with code -3 it
 * offers a dialog that either installs the plugin or pays through payByAli with the same product
 * index.
 */
package com.telvolia.texiao.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import c.b.PListener;

import com.telvolia.texiao.template.OrderHelper;

class PayListener implements PListener {

	final BuyActivity buyActivity;

	PayListener(BuyActivity buyActivity, int currentSelectId) {
		super();
		this.buyActivity = buyActivity;
		this.productIndex = currentSelectId;
	}

	@Override
	public void unknow() {
		Toast.makeText(buyActivity, "支付结果未知,请稍后手动查询", Toast.LENGTH_SHORT).show();
		buyActivity.hideProgress();
	}

	private final int productIndex;

	@Override
	public void succeed() {
		buyActivity.showMessage("zhifuchengsucceed");
		Toast.makeText(buyActivity, "支付成功!", Toast.LENGTH_SHORT).show();
		buyActivity.showMessage("zhifuchengsucceed");
		buyActivity.hideProgress();
		buyActivity.handler.post(new PostPointsRunnable(this, productIndex));
	}

	@Override
	public void orderId(final String orderId) {
		buyActivity.showProgress("获取订单成功!请等待跳转到支付页面~");
		OrderHelper.saveOrderId(buyActivity, orderId);
		buyActivity.showOrderNumber();
		// PointsUpdateRunnable compares this value with buyActivity.orderId to decide whether
		// points are still owed.
		buyActivity.payResult = orderId;
	}

	@Override
	public void fail(int code, String reason) {
		// 当code为-3,意味着没有安装BmobPlugin插件
		buyActivity.showMessage("zhifuchengfailw");
		// Only code -3 gets the install-or-switch dialog; every other code just shows a toast.
		if (code == -3) {
			new AlertDialog.Builder(buyActivity)
					.setMessage(
							"监测到你尚未安装支付插件,无法进行微信支付,请选择安装插件(已打包在本地,无流量消耗)还是用支付宝支付")
					.setPositiveButton("安装", new InstallPluginClickListener(this))
					.setNegativeButton("支付宝支付", new AlipayClickListener(this, productIndex)).create().show();
		} else {
			Toast.makeText(buyActivity, "支付中断!", Toast.LENGTH_SHORT).show();
		}
		buyActivity.hideProgress();
	}

}
