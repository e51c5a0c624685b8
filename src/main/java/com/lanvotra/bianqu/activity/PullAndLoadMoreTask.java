package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * After one second off the main thread, appends one item and updates the list on the main thread.
 */
class PullAndLoadMoreTask extends AsyncTask<Void, Void, Void> {
	final PullAndLoadMoreActivity activity;
	
	PullAndLoadMoreTask(PullAndLoadMoreActivity activity){
		this.activity = activity;
	}

	protected Void loadMoreItems(Void... params) {
		// A cancelled task adds nothing; onCancelled still calls onLoadMoreComplete() on the list, as
		// finishLoadMore does.
		if (!this.isCancelled()) {
			SystemClock.sleep(1000);
		}

		return null;
	}

	protected void finishLoadMore(Void result) {
		activity.items.add("Load More....");
		activity.adapter.notifyDataSetChanged();
		activity.listView.onLoadMoreComplete();
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return loadMoreItems(params);
	}

	@Override
	protected void onCancelled() {
		activity.listView.onLoadMoreComplete();
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoadMore(result);
	}
}
