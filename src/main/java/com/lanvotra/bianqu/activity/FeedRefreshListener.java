package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.h;

class FeedRefreshListener implements h{
	
	
	final FeedActivity activity;
	
	FeedRefreshListener(FeedActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void a() {
		activity.showRefreshing();
		new FeedRefreshTask(this).execute();
	}

}
