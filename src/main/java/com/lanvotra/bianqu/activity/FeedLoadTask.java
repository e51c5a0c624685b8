package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.Message;
import android.os.SystemClock;

/**
 * 延时后通知列表刷新
 */
class FeedLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * 外部类
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    FeedLoadTask(final FeedActivity feedActivity) {
        // Waits one second off the main thread, then posts message 1 and calls listView.onLoadMoreComplete().
        activity = feedActivity;
    }

    protected Void loadInBackground(final Void... params) {
       // The sleep is skipped if the task was already cancelled.
       if (!isCancelled()) {
            SystemClock.sleep(1000);
         }
        return null;
    }

    protected void finishLoading(final Void data) {
        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
        activity.listView.onLoadMoreComplete();
        // super.onPostExecute is called directly, because this class's onPostExecute delegates
        // back here.
        super.onPostExecute(data);
    }

    @Override
    protected Void doInBackground(final Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onCancelled() {
        // On cancel only listView.onLoadMoreComplete() runs, and no redraw is posted.
        activity.listView.onLoadMoreComplete();
    }

    @Override
    protected void onPostExecute(final Void result) {
        finishLoading(result);
    }

}
