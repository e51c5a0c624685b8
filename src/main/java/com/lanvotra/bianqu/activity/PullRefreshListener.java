package com.lanvotra.bianqu.activity;

/**
 * Each call of onRefresh() starts a separate RefreshTask.
 */
class PullRefreshListener implements com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener {

	final PullAndLoadMoreActivity activity;

	PullRefreshListener(PullAndLoadMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new RefreshTask(this).execute();
	}

}
