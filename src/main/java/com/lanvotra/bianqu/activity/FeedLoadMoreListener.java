/*
 * Load-more callback for the feed list: it shows the activity's loading-more indicator, then
 * starts a new FeedLoadTask each time the list requests more.
 */
package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener;

class FeedLoadMoreListener implements OnLoadMoreListener{

	final FeedActivity activity;
	
	FeedLoadMoreListener(FeedActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.showLoadingMore();
		new FeedLoadTask(activity).execute();
	}
	
}
