/*
 * Load-more callback that starts a new WordDetailReloadTask each time the list asks for more
 * replies.
 */
package com.lanvotra.bianqu.activity;

class WordDetailLoadMoreListener
  implements com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener
{
	final WordDetailActivity activity;
	
	WordDetailLoadMoreListener(WordDetailActivity wordDetailActivity)
	{
		activity = wordDetailActivity;
	}

	@Override
	public void onLoadMore() {
		new WordDetailReloadTask(activity).execute(new Void[0]);
	}
}
