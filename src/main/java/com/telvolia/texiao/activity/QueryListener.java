/*
 * Receives order-query results and writes them into BuyActivity.queryResultView, hiding progress
 * on both paths.
 */
package com.telvolia.texiao.activity;

import android.widget.Toast;

import c.b.QListener;

class QueryListener implements QListener {

	final BuyActivity buyActivity;

	QueryListener(BuyActivity buyActivity) {
		super();
		this.buyActivity = buyActivity;
	}

	@Override
	public void succeed(String s) {
		// Only the exact string SUCCESS counts as paid; any other value, including null, is shown
		// as failed.
		s = "SUCCESS".equals(s) ? "支付成功" : "支付失败";
		buyActivity.queryResultView.setText("订单" + s + "\n\n");
		buyActivity.hideProgress();
	}

	@Override
	public void fail(int code, String reason) {
		// A query error shows a toast as well as failure text in the result view.
		Toast.makeText(buyActivity, "查询失败", Toast.LENGTH_SHORT).show();
		buyActivity.queryResultView.setText("订单查询失败");
		buyActivity.hideProgress();
	}

}
