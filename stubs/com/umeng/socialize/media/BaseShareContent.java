// Stands in for Umeng social SDK's per-platform share content base (sharing is not rebuilt): the
// setters run and do nothing.
package com.umeng.socialize.media;

public class BaseShareContent {
	public void setShareContent(String content) {
	}

	public void setTitle(String title) {
	}

	public void setShareImage(UMImage image) {
	}

	public void setTargetUrl(String url) {
	}
}
