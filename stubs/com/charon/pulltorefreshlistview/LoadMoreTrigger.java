// Part of the stand-in for the CharonChui PullToRefreshListView library (its load-more lists):
// watches the scroll of a list or grid and starts one load when the last data row comes into view.
package com.charon.pulltorefreshlistview;

import android.widget.AbsListView;
import android.widget.ListView;

abstract class LoadMoreTrigger implements AbsListView.OnScrollListener {
	boolean loading;
	private boolean atEnd;

	/** Calls the load-more listener; false when there is none. */
	abstract boolean startLoad();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A scroll that comes to rest on the last row asks again, e.g. after an empty page.
		if (scrollState == SCROLL_STATE_IDLE && atEnd) {
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int headers = 0;
		int footers = 0;
		if (view instanceof ListView) {
			headers = ((ListView) view).getHeaderViewsCount();
			footers = ((ListView) view).getFooterViewsCount();
		}
		// Rows that all fit on the screen can't be scrolled to their end: nothing is asked then.
		boolean end = totalItemCount > headers + footers && visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount - footers;
		boolean reached = end && !atEnd;
		atEnd = end;
		if (reached) {
			load();
		}
	}

	private void load() {
		// One load at a time: the list's onLoadMoreComplete() clears the flag.
		if (!loading) {
			loading = true;
			if (!startLoad()) {
				loading = false;
			}
		}
	}
}
