/*
 * Pull-down handler. It starts a full reload through MessageFragment.refresh, then a RefreshTask
 * that redraws and closes the header.
 */
package com.lanvotra.bianqu.fragment;

class PullRefreshListener implements com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener {
	final MessageFragment owner;

	PullRefreshListener(MessageFragment owner) {
		this.owner = owner;
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		this.owner.refresh();
		new RefreshTask(this).execute(new Void[0]);
	}
}
