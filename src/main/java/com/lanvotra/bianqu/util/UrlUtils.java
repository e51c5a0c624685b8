package com.lanvotra.bianqu.util;

public class UrlUtils {

	/**
	 * An absolute http(s) path as it is, else domain + path; "" for an empty or null path.
	 */
	public static String resolveUrl(String domain, String path) {
		if (path == null || path.equals("")) {
			return "";
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return domain + path;
	}
}
