package com.lanvotra.bianqu.activity;

/**
 * Each call of onLoadMore() starts a separate LoadMoreTask2.
 */
class LoadMoreListener2 implements com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener {
	final PullAndLoadMoreActivity activity;
	
	LoadMoreListener2(PullAndLoadMoreActivity activity){
	this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		new LoadMoreTask2(activity).execute();
	}
}
