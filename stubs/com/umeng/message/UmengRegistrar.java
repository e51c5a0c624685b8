// Stands in for Umeng push's UmengRegistrar (push is not rebuilt): the device has no push token.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
