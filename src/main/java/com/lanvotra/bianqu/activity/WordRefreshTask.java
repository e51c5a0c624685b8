/*
 * Reloads words off the UI thread, then notifies the adapter, ends the pull-to-refresh state and
 * scrolls back to the first row.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class WordRefreshTask extends AsyncTask<Void, Void, Void> {

    final WordRefreshListener listener;

    WordRefreshTask(WordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... v) {
        listener.activity.loadWords();
        // onPostExecute runs only after this sleep, so the refresh indicator stays at least one
        // second after loadWords returns.
        SystemClock.sleep(1000);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.activity.wordAdapter.notifyDataSetChanged();
        listener.activity.listView.onRefreshComplete();
        listener.activity.listView.setSelection(0);
    }

}
