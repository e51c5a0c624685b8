/*
 * Runs refreshReplies off the UI thread and then waits. Afterwards, on the UI thread, it redraws
 * the reply adapter and ends the pull-to-refresh indicator.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class WordDetailRefreshTask extends AsyncTask<Void, Void, Void>
{
	final WordDetailRefreshListener listener;
	
  WordDetailRefreshTask(WordDetailRefreshListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected Void doInBackground(Void... arrayOfVoid)
  {
	listener.activity.refreshReplies();
    // The fixed 1000 ms wait delays onRefreshComplete by at least one second after refreshReplies
    // returns.
    SystemClock.sleep(1000L);
    return null;
  }

  @Override
  protected void onPostExecute(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    listener.activity.replyAdapter.notifyDataSetChanged();
    listener.activity.replyListView.onRefreshComplete();
  }
}
