/*
 * Inherits Umeng's WeChat callback handling unchanged; WeChat looks for an activity with this name
 * in a wxapi package.
 */
package com.zenranex.nkm.baiduDK.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
