/*
 * Finishes a pull-to-refresh after a fixed one-second background wait; then, on the UI thread, it
 * posts message 1 to the feed activity's handler, closes the refresh header and scrolls the list
 * to the top.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

class FeedRefreshTask extends AsyncTask<Void, Void, Void> {
	
	final FeedRefreshListener listener;
	
	FeedRefreshTask(FeedRefreshListener listener){
		super();
		this.listener=listener;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// No data is fetched here; the background step consists only of this 1000 ms sleep before
		// onPostExecute runs.
		SystemClock.sleep(1000);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Message message=new Message();
		message.what=1;
		listener.activity.handler.sendMessage(message);
		listener.activity.listView.onRefreshComplete();
		listener.activity.listView.setSelection(0);
	}
}
