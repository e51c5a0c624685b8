// Stands in for Chris Banes' PullToRefreshBase: wraps a list or grid; a pull down released at its
// start calls onPullDownToRefresh(this), a pull up released at its end calls onPullUpToRefresh(this),
// as the mode allows; one refresh at a time, until onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase extends FrameLayout {
	/** Which pulls the view answers. PULL_FROM_START is the default. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END
	}

	/** Told of a released pull: down at the start, or up at the end. */
	public interface OnRefreshListener2 {
		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	final AbsListView refreshableView;
	private final TextView indicator;
	private final int pullDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2 refreshListener;
	private boolean refreshing;
	private float startY;

	PullToRefreshBase(Context context, AttributeSet attrs, AbsListView view) {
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

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		refreshListener = listener;
	}

	/** Ends a refresh (also harmless when none runs). */
	public void onRefreshComplete() {
		refreshing = false;
		indicator.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && refreshListener != null) {
			float dy = ev.getY() - startY;
			if (dy <= -pullDistance && isAtEnd() && mode != Mode.DISABLED && mode != Mode.PULL_FROM_START) {
				startRefresh(Gravity.BOTTOM, "正在加载...");
				refreshListener.onPullUpToRefresh(this);
			} else if (dy >= pullDistance && isAtStart() && mode != Mode.DISABLED && mode != Mode.PULL_FROM_END) {
				startRefresh(Gravity.TOP, "正在刷新...");
				refreshListener.onPullDownToRefresh(this);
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
