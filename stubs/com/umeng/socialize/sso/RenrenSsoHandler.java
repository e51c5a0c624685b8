// Stands in for Umeng social SDK's RenrenSsoHandler (platform sign-in is not rebuilt): Renren
// sign-in, unused.
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {
	public RenrenSsoHandler(Context context, String appId, String apiKey, String secretKey) {
	}
}
