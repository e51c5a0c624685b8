/*
 * Gives a pull-to-refresh on the detail screen a fixed one-second delay off the main thread before
 * the list is told to redraw and to leave its refreshing state. The work lives in loadInBackground
 * and finishLoading, and the AsyncTask callbacks only forward to them.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

/**
 * 趣图详情刷新处理类
 */
class FeedDetailRefreshTask extends AsyncTask<Void, Void, Void> {

    /**
     * 趣图详情刷新执行类
     */
    final FeedDetailRefreshListener listener;

    /**
     * 构造函数
     * @param refreshListener 趣图详情刷新执行类
     */
    FeedDetailRefreshTask(final FeedDetailRefreshListener refreshListener) {
        listener = refreshListener;
    }

    protected Void loadInBackground(final Void... params) {
        // A fixed 1000 ms pause; nothing is computed, so the result is always null.
        SystemClock.sleep(1000);
        return null;
    }

    protected void finishLoading(final Void result) {
        // Posts message 1 to the detail handler and then calls listView.onRefreshComplete().
        super.onPostExecute(result);
        Message msg = new Message();
        msg.what = 1;
        listener.activity.handler.sendMessage(msg);
        listener.activity.replyListView.onRefreshComplete();

    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(final Void result) {
        finishLoading(result);
    }

}
