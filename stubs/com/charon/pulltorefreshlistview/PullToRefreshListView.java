// Stands in for CharonChui's PullToRefreshListView (com.charon.pulltorefreshlistview): a ListView
// whose header (list position 0) opens when the list is pulled down at its top; releasing it far
// enough calls the refresh listener's onRefresh(), and onRefreshComplete() ends the refresh.
package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {
	/** Told when a pull-down is released far enough. */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private TextView headerText;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float startY = -1;
	private int releaseHeight;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		releaseHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The text sits in a wrapper, so a height of 0 hides the header without removing it.
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** Ends a refresh: closes the header, so the next pull can refresh again. */
	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (refreshing) {
					break;
				}
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					int height = (int) Math.max(0, (ev.getY() - startY) / 2);
					setHeaderHeight(height);
					headerText.setText(height >= releaseHeight ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!refreshing && startY >= 0) {
					// Only a release (not a cancel) past the mark refreshes.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP
							&& headerText.getLayoutParams().height >= releaseHeight && refreshListener != null) {
						refreshing = true;
						setHeaderHeight(releaseHeight);
						headerText.setText("正在刷新...");
						refreshListener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				startY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		headerText.getLayoutParams().height = height;
		headerText.requestLayout();
	}
}
