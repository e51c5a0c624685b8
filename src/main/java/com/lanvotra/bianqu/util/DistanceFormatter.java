package com.lanvotra.bianqu.util;

import java.util.Locale;

public class DistanceFormatter {

	/**
	 * Metres as "<n>m" below 1000, else "<x.x>km"; anything unparsable is returned as it is.
	 */
	public static String format(String distance) {
		try {
			double metres = Double.parseDouble(distance);
			if (metres < 1000) {
				return (int) metres + "m";
			}
			return String.format(Locale.US, "%.1fkm", metres / 1000);
		} catch (Exception e) {
			return distance;
		}
	}
}
