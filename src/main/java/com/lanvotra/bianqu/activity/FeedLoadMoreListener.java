package com.lanvotra.bianqu.activity;

import com.charon.pulltorefreshlistview.f;

class FeedLoadMoreListener implements f{

	final FeedActivity activity;
	
	FeedLoadMoreListener(FeedActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void a() {
		activity.showLoadingMore();
		new FeedLoadTask(activity).execute();
	}
	
}
