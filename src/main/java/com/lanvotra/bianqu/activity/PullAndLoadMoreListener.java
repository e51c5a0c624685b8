package com.lanvotra.bianqu.activity;

/**
 * Each call of onLoadMore() starts a separate PullAndLoadMoreTask.
 */
class PullAndLoadMoreListener implements com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener {
	final PullAndLoadMoreActivity activity;
	
	PullAndLoadMoreListener(PullAndLoadMoreActivity activity){
	this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		new PullAndLoadMoreTask(activity).execute();
	}
}
