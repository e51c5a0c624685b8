/*
 * A background thread whose only work is to post the activity's updateRunnable to uiHandler, so
 * the list update runs on that handler's thread.
 */
package com.lanvotra.bianqu.activity;

  class LoadMoreRepliesThread extends Thread {
	final LoadMoreRepliesResponseHandler owner;
	
	LoadMoreRepliesThread(LoadMoreRepliesResponseHandler loadmorerepliesresponsehandler)
	{
      owner = loadmorerepliesresponsehandler;
	}

	@Override
	public void run() {
		owner.activity.uiHandler.post(owner.activity.updateRunnable);
	}
}
