/*
 * Pull-to-refresh callback for the feed list: it shows the refreshing state, then runs a
 * FeedRefreshTask, which reaches the activity through this listener's field.
 */
package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener;

class FeedRefreshListener implements OnRefreshListener{
	
	
	final FeedActivity activity;
	
	FeedRefreshListener(FeedActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onRefresh() {
		activity.showRefreshing();
		new FeedRefreshTask(this).execute();
	}

}
