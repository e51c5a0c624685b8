/*
 * Pull-to-refresh callback that starts a new WordDetailRefreshTask. The task reaches the activity
 * through this listener's activity field.
 */
package com.lanvotra.bianqu.activity;

class WordDetailRefreshListener
  implements com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener
{
	final WordDetailActivity activity;
	
	WordDetailRefreshListener(WordDetailActivity wordDetailActivity)
	{
		this.activity = wordDetailActivity;
	}

	  @Override
	public void onRefresh() {
	  new WordDetailRefreshTask(this).execute(new Void[0]);
	}
}
