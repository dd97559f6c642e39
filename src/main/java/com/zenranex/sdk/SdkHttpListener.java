package com.zenranex.sdk;

/**
 * http请求监听器接口
 */
public interface SdkHttpListener {

	/**
	 * 请求完成回调函数
	 * @param response
	 *            响应内容，请求失败时可能为空
	 */
	void onResponse(String response);
	
	/**
	 * 请求取消回调函数
	 */
	void onCancelled();
}
