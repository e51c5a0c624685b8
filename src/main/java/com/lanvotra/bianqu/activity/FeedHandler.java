/*
 * Turns message code 1, the code the feed response handlers and the download receiver post, into
 * notifyDataSetChanged on the feed activity's adapter. The call is skipped while that adapter is
 * still null, and other codes reach only the base Handler call.
 */
package com.lanvotra.bianqu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 趣图聚合页面的消息处理
 */
class FeedHandler extends Handler {

    /**
     * 外部类
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    FeedHandler(final FeedActivity feedActivity) {
        activity = feedActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 1:
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }

}
