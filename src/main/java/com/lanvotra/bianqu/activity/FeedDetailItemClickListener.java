package com.lanvotra.bianqu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 趣图详情页面列表单击事件
 */
class FeedDetailItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 外部类
     */
    final FeedDetailActivity activity;

    /**
     * 构造函数
     * @param feedDetailActivity 趣图详情页面
     */
    FeedDetailItemClickListener(final FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Position 1 is ignored. Every other position, including 0, goes to showReplyMenu.
        if (position != 1) {
            activity.showReplyMenu(position);
        }

    }
}
