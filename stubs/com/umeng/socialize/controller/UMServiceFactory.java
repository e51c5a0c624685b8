// Stands in for Umeng social SDK's UMServiceFactory (sharing is not rebuilt): hands out a share
// service whose calls run and do nothing.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
