/*
 * Replaces the feed with a fresh first page. When the body status is 200, the static
 * FeedActivity.feedList becomes the reply's "result" array, the activity's domain is updated, and
 * message 1 is posted for a redraw. Failures and non-200 bodies keep the old list.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新趣图回调
 */
class FeedRefreshResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * 外部类
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    FeedRefreshResponseHandler(final FeedActivity feedActivity) {
        activity = feedActivity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString,
            final Throwable throwable) {
    }

    /**
     * 数据响应
     * @param jsonObject 响应数据包
     */
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                FeedActivity.feedList = new JSONArray();
                FeedActivity.feedList = jsonObject.getJSONArray("result");
                // The domain is set before the message so the redraw resolves image paths against
                // it. If "domain" is missing, the list has already been replaced but no redraw
                // message goes out.
                activity.domain = jsonObject.getString("domain");
                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            }
        } catch (JSONException e) {
        }

    }
}
