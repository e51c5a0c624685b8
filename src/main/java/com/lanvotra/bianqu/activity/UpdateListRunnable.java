/*
 * The runnable that the load threads post. Running it calls WordDetailActivity.notifyDataChanged
 * on whatever thread it was posted to.
 */
package com.lanvotra.bianqu.activity;

class UpdateListRunnable implements Runnable
  {
    final WordDetailActivity activity;
    
    UpdateListRunnable(WordDetailActivity wordDetailActivity)
    {
      activity = wordDetailActivity;
    }

    @Override
	public void run()
    {
    	activity.notifyDataChanged();
    }
  }
