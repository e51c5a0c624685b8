// Stands in for Umeng social SDK's UMImage (sharing is not rebuilt): an image to share, unused.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}
}
