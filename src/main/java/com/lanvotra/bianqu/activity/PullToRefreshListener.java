package com.lanvotra.bianqu.activity;

/**
 * Each call of onRefresh() starts a separate PullRefreshTask.
 */
class PullToRefreshListener implements com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener {
	final PullToRefreshActivity activity;

	PullToRefreshListener(PullToRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new PullRefreshTask(this).execute();
	}

}
