/*
 * List counterpart of LoadMoreGridTask, without a footer. The background step sleeps one second as
 * a simulated fetch. onPostExecute then appends one placeholder row, refreshes the adapter and
 * ends the list's loading state. On cancel, only the loading state is ended and no row is added.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;

class LoadMoreTask extends AsyncTask<Void, Void, Void> {
    final LoadMoreActivity activity;

    LoadMoreTask(LoadMoreActivity activity) {
        this.activity = activity;
    }

    protected Void loadMore(Void... voids) {
        // A task that is already cancelled skips the sleep.
        if (!this.isCancelled()) {
            // 模拟从服务器获取的数据
            SystemClock.sleep(1000);
        }

        return null;
    }

    protected void finishLoad(Void result) {
        activity.items.add("Load More...........");
        // 数据改变时，记得调用notifyDataSetChanged()
        activity.adapter.notifyDataSetChanged();
        // 通知列表更新完毕
        activity.listView.onLoadMoreComplete();

        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadMore(params);
    }

    @Override
    protected void onCancelled() {
        // 通知列表更新完毕
        activity.listView.onLoadMoreComplete();
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoad(result);
    }
}
