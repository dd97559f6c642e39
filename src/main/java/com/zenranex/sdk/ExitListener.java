/*
 * BaseZenranexSDK keeps an instance as mExitListener so that exit outcomes can be reported back to
 * the game.
 */
package com.zenranex.sdk;

public interface ExitListener {
	public void onNo3rdExiterProvide(); // 第三方SDK没有退出接口时被调用
    public void onExit();   // 第三方SDK在游戏退出时被调用

}
