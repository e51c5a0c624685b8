package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

/**
 * Load-more task. It waits one second off the UI thread, then redraws the list and ends the
 * load-more indicator.
 */
class LoadingTask extends AsyncTask {
    final FeedDetailActivity activity;
    
    LoadingTask(final FeedDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected Void sleepInBackground(final Void... array) {
        if (!this.isCancelled()) {
            // The sleep is skipped if the task was cancelled before it ran.
            SystemClock.sleep(1000L);
        }
        return null;
    }
    
    @Override
    protected Object doInBackground(final Object[] array) {
        return this.sleepInBackground();
    }

    protected void onLoadComplete(final Void aVoid) {
        final Message message = new Message();
        message.what = 1;
        this.activity.handler.sendMessage(message);
        this.activity.replyListView.onLoadMoreComplete();
        super.onPostExecute(aVoid);
    }
    
    @Override
    protected void onCancelled() {
        // Cancelling must still end the load-more indicator, or the list stays in its loading state.
        this.activity.replyListView.onLoadMoreComplete();
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.onLoadComplete((Void)o);
    }
}
