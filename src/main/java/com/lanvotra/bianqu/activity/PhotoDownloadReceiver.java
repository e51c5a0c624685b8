/*
 * Listens for the photo download broadcast and, for that action only, posts message 1 to the feed
 * activity's handler so rows are rebuilt and can pick up newly cached image files.
 */
package com.lanvotra.bianqu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 图片下载完成的广播接收器
 */
class PhotoDownloadReceiver extends BroadcastReceiver {

    /**
     * 外部类
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    PhotoDownloadReceiver(final FeedActivity feedActivity) {
        activity = feedActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if ("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG".equals(intent.getAction())) {
            Message msg = new Message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }

    }

}
