/*
 * Pull-up handler. It starts a page request through MessageFragment.loadMore, then a LoadMoreTask
 * that redraws and ends the footer after about one second, whether or not the request has
 * answered.
 */
package com.lanvotra.bianqu.fragment;

class LoadMoreListener implements com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener {
	final MessageFragment owner;

	LoadMoreListener(MessageFragment owner) {
		this.owner = owner;
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		this.owner.loadMore();
		new LoadMoreTask(this.owner).execute(new Void[0]);
	}
}
