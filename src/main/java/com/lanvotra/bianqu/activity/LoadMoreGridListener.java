/*
 * Starts a new LoadMoreGridTask each time the grid reports it reached its end, so each load-more
 * request runs its own task.
 */
package com.lanvotra.bianqu.activity;

class LoadMoreGridListener implements com.charon.pulltorefreshlistview.LoadMoreGridView.OnLoadMoreListener {
    final LoadMoreGridActivity activity;

    LoadMoreGridListener(LoadMoreGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        new LoadMoreGridTask(activity).execute();
    }
}
