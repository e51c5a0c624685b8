// Stands in for Umeng social SDK's UMWXHandler (WeChat sharing is not rebuilt): the calls run and
// do nothing.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}
}
