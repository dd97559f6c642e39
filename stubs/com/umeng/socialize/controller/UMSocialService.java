/*
 * Stand-in for the Umeng social share SDK, which is not served here (posting to Weibo or WeChat
 * cannot happen here): a service keeps each platform's content and opens a share board, a list
 * dialog of the platforms set up and not removed. A pick completes with code 200 where that
 * platform's content has text and, for WeChat and WeChat Moments, its handler has an app id;
 * with code 40000 where not.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}

	public void openShare(Activity activity, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		final List<SHARE_MEDIA> platforms = new ArrayList<>();
		if (config.hasSsoHandler() && !config.isRemoved(SHARE_MEDIA.SINA))
			platforms.add(SHARE_MEDIA.SINA);
		for (SHARE_MEDIA wx : new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE })
			if (SocializeConfig.getWXHandler(wx) != null && !config.isRemoved(wx))
				platforms.add(wx);
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = platforms.get(i).toString();
		new AlertDialog.Builder(activity)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SHARE_MEDIA platform = platforms.get(which);
						listener.onComplete(platform, post(platform), new SocializeEntity());
					}
				})
				.show();
	}

	private int post(SHARE_MEDIA platform) {
		BaseShareContent content = media.get(platform);
		if (content == null || TextUtils.isEmpty(content.getShareContent()))
			return 40000;
		if (platform != SHARE_MEDIA.SINA) {
			UMWXHandler handler = SocializeConfig.getWXHandler(platform);
			if (TextUtils.isEmpty(handler.getAppId()))
				return 40000;
		}
		return 200;
	}
}
