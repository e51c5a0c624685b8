package com.lanvotra.bianqu.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A square grid cell: its height is its width.
 */
public class PhotoFrameLayout extends FrameLayout {

	public PhotoFrameLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
