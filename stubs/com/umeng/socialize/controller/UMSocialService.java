// Stands in for Umeng social SDK's UMSocialService (sharing is not rebuilt): the calls run and do
// nothing; openShare shows no panel.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public void setShareContent(String content) {
	}

	public void setShareImage(UMImage image) {
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
	}

	public void setShareMedia(BaseShareContent content) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
