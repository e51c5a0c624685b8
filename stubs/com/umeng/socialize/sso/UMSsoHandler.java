// Stands in for Umeng social SDK's UMSsoHandler (platform sign-in is not rebuilt): the calls run
// and do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
