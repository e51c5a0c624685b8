// Stands in for Chris Banes' PullToRefreshBase (obfuscated g): wraps a list or grid; a pull down
// released at its start calls p.a(this), a pull up released at its end calls p.b(this), as the
// mode l allows; one refresh at a time, until j() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class g extends FrameLayout {
	final AbsListView refreshableView;
	private final TextView indicator;
	private final int pullDistance;
	private l mode = l.PULL_FROM_START;
	private p refreshListener;
	private boolean refreshing;
	private float startY;

	g(Context context, AttributeSet attrs, AbsListView view) {
		super(context, attrs);
		refreshableView = view;
		// The view was built from the same attributes; only the wrapper keeps the id.
		view.setId(View.NO_ID);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setVisibility(View.GONE);
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setMode(l mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(p listener) {
		refreshListener = listener;
	}

	/** Ends a refresh (also harmless when none runs). */
	public void j() {
		refreshing = false;
		indicator.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && refreshListener != null) {
			float dy = ev.getY() - startY;
			if (dy <= -pullDistance && isAtEnd() && mode != l.DISABLED && mode != l.PULL_FROM_START) {
				startRefresh(Gravity.BOTTOM, "正在加载...");
				refreshListener.b(this);
			} else if (dy >= pullDistance && isAtStart() && mode != l.DISABLED && mode != l.PULL_FROM_END) {
				startRefresh(Gravity.TOP, "正在刷新...");
				refreshListener.a(this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh(int gravity, String text) {
		refreshing = true;
		((LayoutParams) indicator.getLayoutParams()).gravity = gravity;
		indicator.setText(text);
		indicator.setVisibility(View.VISIBLE);
	}

	private boolean isAtStart() {
		AbsListView v = refreshableView;
		return v.getChildCount() == 0
				|| (v.getFirstVisiblePosition() == 0 && v.getChildAt(0).getTop() >= v.getPaddingTop());
	}

	private boolean isAtEnd() {
		AbsListView v = refreshableView;
		int count = v.getChildCount();
		return v.getLastVisiblePosition() == v.getCount() - 1
				&& (count == 0 || v.getChildAt(count - 1).getBottom() <= v.getHeight() - v.getPaddingBottom());
	}
}
