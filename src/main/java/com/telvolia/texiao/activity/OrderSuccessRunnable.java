/*
 * Runnable that takes an order id and, on the PayCallback's owner, shows a progress message,
 * stores the id through OrderHelper.saveOrderId, then asks the owner to show the order number, in
 * that order.
 */
package com.telvolia.texiao.activity;

import com.telvolia.texiao.template.OrderHelper;

class OrderSuccessRunnable implements Runnable {

	final PayCallback orderActivity;
	private final String orderId;

	OrderSuccessRunnable(PayCallback orderActivity,String orderId
			  ) {
		super();
		this.orderActivity = orderActivity;
		this.orderId=orderId;
	}
	@Override
	public void run() {
		orderActivity.owner.showProgress("获取订单成功!请等待跳转到支付页面~");
		OrderHelper.saveOrderId(orderActivity.owner, orderId);
		orderActivity.owner.showOrderNumber();
	}
}
