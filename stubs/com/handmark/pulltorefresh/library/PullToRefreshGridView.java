// Stands in for Chris Banes' PullToRefreshGridView (com.handmark.pulltorefresh.library): the
// pull-to-refresh wrapper around a GridView built from the same XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase {
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs, new GridView(context, attrs));
	}

	public GridView getRefreshableView() {
		return (GridView) refreshableView;
	}
}
