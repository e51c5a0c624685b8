/*
 * Starts a fresh LoadMoreTask whenever the list reports it reached the bottom, because an
 * AsyncTask instance can run only once.
 */
package com.lanvotra.bianqu.activity;

class LoadMoreListener implements com.charon.pulltorefreshlistview.LoadMoreListView.OnLoadMoreListener {
    final LoadMoreActivity activity;

    LoadMoreListener(LoadMoreActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        new LoadMoreTask(activity).execute();
    }
}
