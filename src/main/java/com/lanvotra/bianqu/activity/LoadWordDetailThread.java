/*
 * A background thread whose only work is to post the activity's updateRunnable to uiHandler after
 * the first reply load.
 */
package com.lanvotra.bianqu.activity;

class LoadWordDetailThread extends Thread
{
	final LoadWordDetailResponseHandler owner;
	
	LoadWordDetailThread(LoadWordDetailResponseHandler loadworddetailresponsehandler)
	{
      owner = loadworddetailresponsehandler;
	}

	  @Override
	public void run() {
	  owner.activity.uiHandler.post(owner.activity.updateRunnable);
	}
}
