package com.lanvotra.bianqu.activity;

/**
 * Each call of a() starts a separate PullRefreshTask.
 */
class PullToRefreshListener implements com.charon.pulltorefreshlistview.h {
	final PullToRefreshActivity activity;

	PullToRefreshListener(PullToRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		new PullRefreshTask(this).execute();
	}

}
