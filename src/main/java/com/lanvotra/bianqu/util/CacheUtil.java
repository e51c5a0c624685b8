package com.lanvotra.bianqu.util;

import android.content.Context;

import com.lanvotra.bianqu.Bianqu;

import java.io.File;

public class CacheUtil {

	/**
	 * Deletes the downloaded and cropped images; the next download makes the dirs again.
	 */
	public static void clear(Context context) {
		String root = context.getExternalCacheDir().getAbsolutePath();
		Bianqu.deleteDirectory(new File(root + "/avatar/"));
		Bianqu.deleteDirectory(new File(root + "/cache/"));
		Bianqu.deleteDirectory(new File(root + "/image/"));
	}
}
