// Stands in for CharonChui's PullRefreshAndLoadMoreListView (com.charon.pulltorefreshlistview): the
// pull-to-refresh list that also calls its load-more listener's onLoadMore() when the last row
// comes into view, showing a footer until onLoadMoreComplete() ends the load.
package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullRefreshAndLoadMoreListView extends PullToRefreshListView {
	/** Told when the last row comes into view. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private TextView footerText;
	private OnLoadMoreListener loadMoreListener;
	private final LoadMoreTrigger trigger = new LoadMoreTrigger() {
		@Override
		boolean startLoad() {
			if (loadMoreListener == null) {
				return false;
			}
			footerText.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
			return true;
		}
	};

	public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullRefreshAndLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("正在加载...");
		footerText.setVisibility(View.GONE);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerText.setPadding(0, padding, 0, padding);
		footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		setOnScrollListener(trigger);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Ends a load-more: hides the footer, so reaching the end again loads the next page. */
	public void onLoadMoreComplete() {
		trigger.loading = false;
		footerText.setVisibility(View.GONE);
	}
}
