// Stands in for CharonChui's LoadMoreGridView (com.charon.pulltorefreshlistview): a GridView that
// calls its load-more listener's onLoadMore() when the last cell comes into view;
// onLoadMoreComplete() ends the load.
package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LoadMoreGridView extends GridView {
	/** Told when the last cell comes into view. */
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

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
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
