/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, QQ, DOUBAN, GENERIC, GOOGLEPLUS, SMS, EMAIL, QZONE, RENREN, TENCENT,
	FACEBOOK, TWITTER, LAIWANG, LAIWANG_DYNAMIC, YIXIN, YIXIN_CIRCLE, INSTAGRAM, PINTEREST, EVERNOTE,
	POCKET, LINKEDIN, FOURSQUARE, YNOTE
}
