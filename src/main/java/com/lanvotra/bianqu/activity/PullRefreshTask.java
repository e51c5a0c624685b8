package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

/**
 * After sleeping one second off the main thread, appends one item and updates the adapter on the
 * main thread.
 */
class PullRefreshTask extends AsyncTask<Void, Void, Void> {
	final PullToRefreshListener refreshListener;

	PullRefreshTask(PullToRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	protected Void addItemAfterRefresh(Void... params) {
		SystemClock.sleep(1000);
		return null;
	}

	protected void finishRefresh(Void result) {
		super.onPostExecute(result);

		refreshListener.activity.items.add("add after refresh");
		refreshListener.activity.adapter.notifyDataSetChanged();

		refreshListener.activity.listView.onRefreshComplete();
	}

	@Override
	protected Void doInBackground(Void[] params) {
		return addItemAfterRefresh(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishRefresh(result);
	}

}
