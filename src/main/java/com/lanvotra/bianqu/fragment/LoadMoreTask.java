package com.lanvotra.bianqu.fragment;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

class LoadMoreTask extends AsyncTask<Void, Void, Void> {
	final MessageFragment owner;

	LoadMoreTask(MessageFragment owner) {
		super();
		this.owner = owner;
	}

	protected Void runInBackground(Void... params) {
		// isCancelled is checked only once before sleeping, so a cancel during the sleep still
		// waits it out.
		if (!isCancelled()) {
			SystemClock.sleep(1000L);
		}
		return null;
	}

	protected void handleResult(Void result) {
		final Message msg = new Message();
		msg.what = 1;
		this.owner.handler.sendMessage(msg);
		this.owner.listView.onLoadMoreComplete();
		super.onPostExecute(result);
	}

	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	/**
	 * On cancel, the same listView.onLoadMoreComplete() call is made as after a normal finish, but no redraw
	 * message is sent.
	 */
	protected void onCancelled() {
		this.owner.listView.onLoadMoreComplete();
	}

	protected void onPostExecute(Void result) {
		handleResult(result);
	}
}
