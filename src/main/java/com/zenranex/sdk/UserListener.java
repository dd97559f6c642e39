package com.zenranex.sdk;

/**
 * 用户管理监听器接口
 */
public interface UserListener {

	/**
	 * 用户登陆成功回调
	 * @param user
	 *            登陆成功的用户信息
	 * @param params
	 *            登陆参数，与调用 
	 *            {@link BaseZenranexSDK#login(android.app.Activity, Object)}中的<i>params</i>
	 *            参数相同
	 */
	void onLoginSuccess(User user, Object params);

	/**
	 * 用户登陆失败回调
	 * @param params
	 *            登陆参数，与调用 
	 *            {@link BaseZenranexSDK#login(android.app.Activity, Object)}中的<i>params</i>
	 *            参数相同
	 */
	void onLoginFailed(Object params);

	/**
	 * 用户退出回调
	 * @param params
	 *            退出参数，与调用 
	 *            {@link BaseZenranexSDK#logout(android.app.Activity, Object)}中的<i>params</i>
	 *            参数相同；由渠道触发时为null
	 */
	void onLogout(Object params);

}
