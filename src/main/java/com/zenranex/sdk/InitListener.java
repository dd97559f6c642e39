/*
 * BaseZenranexSDK stores an instance as mInitListener; both callbacks take an untyped payload.
 */
package com.zenranex.sdk;

public interface InitListener {
	 public void onInitSuccess(Object data); // 初始化成功时被调用
	 public void onInitFailed(Object data); // 初始化失败时被调用

}
