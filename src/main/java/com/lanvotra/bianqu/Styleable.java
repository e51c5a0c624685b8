package com.lanvotra.bianqu;

/**
 * The action sheet's attributes, read by index (order in res/values/attrs.xml):
 * 0 panel background, 1 cancel background, 2-5 other top/middle/bottom/single backgrounds,
 * 6 cancel text colour, 7 other text colour, 8 padding, 9 spacing, 10 cancel margin top, 11 text size.
 */
class Styleable {
	static int[] ActionSheet = R.styleable.ActionSheet;
}
