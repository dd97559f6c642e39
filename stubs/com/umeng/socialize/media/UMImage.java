/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): an image to share, from a URL or a Bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private String url;
	private Bitmap bitmap;

	public UMImage(Context ctx, String url) {
		this.url = url;
	}

	public UMImage(Context ctx, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
