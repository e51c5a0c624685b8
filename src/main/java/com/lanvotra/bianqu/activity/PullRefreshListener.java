package com.lanvotra.bianqu.activity;

/**
 * Each call of a() starts a separate RefreshTask.
 */
class PullRefreshListener implements com.charon.pulltorefreshlistview.h {

	final PullAndLoadMoreActivity activity;

	PullRefreshListener(PullAndLoadMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		new RefreshTask(this).execute();
	}

}
