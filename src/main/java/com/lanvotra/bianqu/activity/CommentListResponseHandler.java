/*
 * Handles the JSON reply to a comment list request for the detail screen. When the body status is
 * 200, it swaps the static FeedDetailActivity.replies for the "result" array and posts message 1
 * to the activity's handler so the list can redraw. Failed requests and malformed JSON are dropped
 * without any change.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表回调
 */
class CommentListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * 外部类
     */
    final FeedDetailActivity activity;

    /**
     * 构造函数
     * @param feedDetailActivity 趣图详情页面对象
     */
    CommentListResponseHandler(final FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString,
            final Throwable throwable) {
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        // The body is printed to standard output before it is parsed. A missing "status" or
        // "result" throws JSONException, which is caught, so no message is posted.
        try {
            System.out.println("评论列表数据为："+jsonObject);
            int status = jsonObject.getInt("status");
            // Only body status 200 replaces the static replies; anything else keeps the old
            // comments.
            if (status == 200) {
                FeedDetailActivity.replies = new JSONArray();
                FeedDetailActivity.replies = jsonObject.getJSONArray("result");
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            }
        } catch (JSONException e) {
        }

    }
}
