/*
 * Appends a further page of feed entries. When the body status is 200, each object in "result" is
 * put, in order, onto the end of the static FeedActivity.feedList, and then message 1 asks the
 * activity's handler to redraw.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载更多趣图回调
 */
class FeedMoreResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * 外部类
     */
    final FeedActivity activity;

    /**
     * 构造函数
     * @param feedActivity 趣图聚合页面对象
     */
    FeedMoreResponseHandler(final FeedActivity feedActivity) {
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
                JSONArray result = jsonObject.getJSONArray("result");
                // The domain is not read here, so appended entries resolve against the domain from
                // the last refresh. A non-object entry stops the loop with the earlier entries
                // already appended and no message sent.
                for (int i = 0; i < result.length(); i++) {
                    FeedActivity.feedList.put(result.getJSONObject(i));
                }

                Message msg = new Message();
                msg.what = 1;
                activity.handler.sendMessage(msg);

            }
        } catch (JSONException e) {
        }

    }
}
