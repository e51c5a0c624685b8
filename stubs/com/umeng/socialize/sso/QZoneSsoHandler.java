// Stands in for Umeng social SDK's QZoneSsoHandler (platform sign-in is not rebuilt): QZone sign-in, unused.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
