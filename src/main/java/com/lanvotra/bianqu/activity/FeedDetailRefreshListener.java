/*
 * Responds to a pull-to-refresh on the detail list by asking the activity to reload its first page
 * and then starting a FeedDetailRefreshTask that finishes the refresh on the list.
 */
package com.lanvotra.bianqu.activity;

/**
 * 趣图详情刷新执行类
 */
class FeedDetailRefreshListener implements com.charon.pulltorefreshlistview.PullToRefreshListView.OnRefreshListener {

    /**
     * 趣图详情
     */
    final FeedDetailActivity activity;

    /**
     * 构造函数
     * @param feedDetailActivity 趣图详情
     */
    FeedDetailRefreshListener(final FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
        new FeedDetailRefreshTask(this).execute();
    }
}
