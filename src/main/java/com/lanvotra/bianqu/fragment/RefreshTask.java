/*
 * Waits one second off the main thread, then posts message 1 to MessageFragment's UiHandler and
 * ends the pull-to-refresh animation. The delay is not tied to the reload request, so the redraw
 * may come before the response.
 */
package com.lanvotra.bianqu.fragment;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

class RefreshTask extends AsyncTask<Void, Void, Void> {
	final PullRefreshListener owner;

	RefreshTask(PullRefreshListener owner) {
		super();
		this.owner = owner;
	}

	protected Void runInBackground(Void... params) {
		SystemClock.sleep(1000L);
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		final Message msg = new Message();
		msg.what = 1;
		this.owner.owner.handler.sendMessage(msg);
		this.owner.owner.listView.onRefreshComplete();
	}

	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	protected void onPostExecute(Void result) {
		handleResult(result);
	}
}
