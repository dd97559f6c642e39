package com.zenranex.sdk;

/**
 * 支付监听器接口
 */
public interface PayListener {
	
	/**
	 * 支付成功回调方法
	 * @param orderId
	 *            订单ID
	 */
	void onPaySuccess(String orderId);
	
	/**
	 * 支付失败回调方法
	 * @param orderId
	 *            订单ID，与onPaySuccess回调方法中的orderId相同
	 */
	void onPayFailed(String orderId);
	
}
