/*
 * Handles a load-more comments reply by appending each object of the "result" array, in order, to
 * the end of the static FeedDetailActivity.replies, then posting message 1 to the activity's
 * handler. Only a body status of 200 is used, and request failures change nothing.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多评论回调函数
 */
class CommentMoreResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * 外部类
     */
    final FeedDetailActivity activity;

    /**
     * 构造函数
     * @param feedDetailActivity 趣图详情页面对象
     */
    CommentMoreResponseHandler(final FeedDetailActivity feedDetailActivity) {
        activity = feedDetailActivity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString,
            final Throwable throwable) {
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONArray result = jsonObject.getJSONArray("result");
                // An empty result array appends nothing but still posts the redraw message. A
                // non-object entry throws mid-loop, which leaves the earlier entries appended and
                // skips the message.
                for (int i = 0; i < result.length(); i++) {
                    FeedDetailActivity.replies.put(result.getJSONObject(i));
                }
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            }
        } catch (JSONException e) {
        }

    }
}
