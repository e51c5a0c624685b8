package com.lanvotra.bianqu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	/**
	 * "yyyy-MM-dd HH:mm:ss" as 刚刚 / n分钟前 / n小时前 / n天前, or the date after a week;
	 * anything unparsable is returned as it is.
	 */
	public static String format(String createdAt) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdAt);
			long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
			if (minutes < 1) {
				return "刚刚";
			} else if (minutes < 60) {
				return minutes + "分钟前";
			} else if (minutes < 24 * 60) {
				return minutes / 60 + "小时前";
			} else if (minutes < 7 * 24 * 60) {
				return minutes / (24 * 60) + "天前";
			}
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
		} catch (Exception e) {
			return createdAt;
		}
	}
}
