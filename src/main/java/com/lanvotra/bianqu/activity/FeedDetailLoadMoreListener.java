/*
 * Responds to the detail list's load-more gesture by first asking the activity for its next page
 * of comments and then starting a LoadingTask bound to the same activity.
 */
package com.lanvotra.bianqu.activity;

/**
 * 加载更多评论列表事件监听器
 */
class FeedDetailLoadMoreListener implements com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView.OnLoadMoreListener {

    /**
     * 外部类
     */
    final FeedDetailActivity activity;

    /**
     * 构造函数
     * @param feedDetailActivity 趣图详情页面
     */
    FeedDetailLoadMoreListener(final FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
        new LoadingTask(activity).execute();
    }
}
