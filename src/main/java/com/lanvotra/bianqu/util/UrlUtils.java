package com.lanvotra.bianqu.util;

public class UrlUtils {

	/**
	 * A path without "http://" is joined to the domain; any other is returned as it is.
	 */
	public static String resolveUrl(String domain, String path) {
		return path.contains("http://") ? path : domain + path;
	}
}
