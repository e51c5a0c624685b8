// Stands in for CharonChui's PullRefreshAndLoadMoreListView (com.charon.pulltorefreshlistview):
// the pull-to-refresh list that also calls its load-more listener f.a() when the last row comes
// into view, showing a footer until a() ends the load.
package com.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullRefreshAndLoadMoreListView extends PullToRefreshListView {
	private TextView footerText;
	private f loadMoreListener;
	private final LoadMoreTrigger trigger = new LoadMoreTrigger() {
		@Override
		boolean startLoad() {
			if (loadMoreListener == null) {
				return false;
			}
			footerText.setVisibility(View.VISIBLE);
			loadMoreListener.a();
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

	public void setOnLoadMoreListener(f listener) {
		loadMoreListener = listener;
	}

	/** Ends a load-more: hides the footer, so reaching the end again loads the next page. */
	public void a() {
		trigger.loading = false;
		footerText.setVisibility(View.GONE);
	}
}
