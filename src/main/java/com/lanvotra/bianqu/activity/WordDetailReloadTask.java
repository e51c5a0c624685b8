/*
 * Calls loadMoreReplies in the background and pauses unless cancelled. It then redraws the adapter
 * and ends the load-more indicator on the UI thread.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class WordDetailReloadTask extends AsyncTask<Void, Void, Void>
{

	final WordDetailActivity activity;
	
WordDetailReloadTask(WordDetailActivity wordDetailActivity)
{
	activity = wordDetailActivity;
}

@Override
protected void onCancelled() {
  // A cancelled task still calls replyListView.onLoadMoreComplete(), just as onPostExecute does.
  activity.replyListView.onLoadMoreComplete();
}

@Override
protected Void doInBackground(Void... arrayOfVoid) {
  activity.loadMoreReplies();
  // The one-second pause is skipped once the task is cancelled, so the sleep does not hold up
  // cancellation.
  if(!isCancelled())
  {
  SystemClock.sleep(1000L);
  }
  return null;
}

@Override
protected void onPostExecute(Void result) {
	activity.replyAdapter.notifyDataSetChanged();
	activity.replyListView.onLoadMoreComplete();
  super.onPostExecute(result);
}
}
