/*
 * Runs one page load for the grid's load-more footer. onPreExecute shows the footer, and the
 * background step sleeps one second as a simulated fetch. onPostExecute then hides the footer,
 * appends two placeholder items, refreshes the adapter and tells the grid that loading is done. On
 * cancellation no items are added, but completion is still signalled, so the grid can start
 * another load.
 */
package com.lanvotra.bianqu.activity;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

class LoadMoreGridTask extends AsyncTask<Void, Void, Void> {

    final LoadMoreGridActivity activity;

    LoadMoreGridTask(LoadMoreGridActivity activity) {
        this.activity = activity;
    }

    protected Void loadMore(Void... voids) {
        // A task that is already cancelled skips the sleep and returns at once.
        if (!this.isCancelled()) {
            // 模拟从服务器获取的分页数据
            SystemClock.sleep(1000);
        }

        return null;
    }

    protected void finishLoad(Void result) {
        // The footer is optional; without one, only the items and adapter are updated.
        if (activity.footerView != null) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.items.add("Load More...........");
        activity.items.add("Load More...........");
        // 数据改变时，记得调用notifyDataSetChanged()
        activity.adapter.notifyDataSetChanged();
        // 通知列表更新完毕
        activity.gridView.onLoadMoreComplete();

        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadMore(params);
    }

    @Override
    protected void onCancelled() {
        // 通知列表更新完毕
        activity.gridView.onLoadMoreComplete();
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoad(result);
    }

    @Override
    protected void onPreExecute() {
        // 显示底部区域
        if (activity.footerView != null) {
            activity.footerView.setVisibility(View.VISIBLE);
        }

        super.onPreExecute();
    }
}
