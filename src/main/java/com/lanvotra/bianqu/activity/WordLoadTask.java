/*
 * Loads more words off the UI thread, then notifies the adapter and ends the list's load-more
 * state.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class WordLoadTask extends AsyncTask<Void, Void, Void> {

    final WordActivity activity;

    WordLoadTask(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... v) {
        activity.loadMoreWords();
        // The one-second pause is skipped once the task is cancelled. onCancelled still calls
        // onLoadMoreComplete, so the list never stays in its loading state.
        if (!this.isCancelled()) {
            SystemClock.sleep(1000);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.wordAdapter.notifyDataSetChanged();
        activity.listView.onLoadMoreComplete();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        activity.listView.onLoadMoreComplete();
    }

}
