/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): the content of one platform's share.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	private String content;
	private String title;
	private String targetUrl;
	private UMImage image;

	public abstract SHARE_MEDIA getTargetPlatform();

	public void setShareContent(String content) {
		this.content = content;
	}

	public String getShareContent() {
		return content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
