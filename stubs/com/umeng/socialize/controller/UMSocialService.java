// Stands in for Umeng social SDK's UMSocialService (sharing is not rebuilt): it keeps the share
// text; openShare shows no panel and only records that text as the last one shared.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	/** The text of the last share panel opened. */
	public static String lastShared;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareImage(UMImage image) {
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public void setShareMedia(BaseShareContent content) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
		lastShared = shareContent;
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
