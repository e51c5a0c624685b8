// Stands in for Umeng social SDK's UMQQSsoHandler (platform sign-in is not rebuilt): QQ sign-in, unused.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
