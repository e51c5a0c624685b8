// Stands in for CharonChui's LoadMoreListView (com.charon.pulltorefreshlistview): a ListView that
// calls its load-more listener's onLoadMore() when the last row comes into view;
// onLoadMoreComplete() ends the load.
package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LoadMoreListView extends ListView {
	/** Told when the last row comes into view. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener loadMoreListener;
	private final LoadMoreTrigger trigger = new LoadMoreTrigger() {
		@Override
		boolean startLoad() {
			if (loadMoreListener == null) {
				return false;
			}
			loadMoreListener.onLoadMore();
			return true;
		}
	};

	public LoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(trigger);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Ends a load-more, so reaching the end again loads the next page. */
	public void onLoadMoreComplete() {
		trigger.loading = false;
	}
}
