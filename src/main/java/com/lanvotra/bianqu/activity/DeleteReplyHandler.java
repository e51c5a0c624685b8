/*
 * Handles the reply delete response for FeedDetailActivity. On a body status of 200 it rebuilds
 * the static replies array without the deleted entry and sends message 1 to the activity's handler
 * so the list redraws. Any other status shows a failure toast.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvotra.bianqu.util.ToastUtil;

class DeleteReplyHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    /**
     * Index into replies of the deleted reply, not a list view row.
     */
    final int position;
    final FeedDetailActivity activity;
    
    DeleteReplyHandler(final FeedDetailActivity activity, final int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("status") == 200) {
                ToastUtil.show(this.activity.context, "删除成功");
                // Copies every reply except index position. For example, with 4 replies and
                // position 1, entries 0, 2 and 3 are kept in that order.
                final ArrayList<Object> list = new ArrayList<Object>(0);
                for (int i = 0; i < FeedDetailActivity.replies.length(); ++i) {
                    if (i != this.position) {
                        try {
                            list.add(FeedDetailActivity.replies.getJSONObject(i));
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // The adapter reads FeedDetailActivity.replies on each call, so replacing the
                // static array is enough for the next redraw to drop the row.
                FeedDetailActivity.replies = new JSONArray(list);
                final Message message = new Message();
                // Message what 1 is the code FeedDetailHandler answers by calling
                // notifyDataSetChanged on the reply adapter.
                message.what = 1;
                this.activity.handler.sendMessage(message);
            }
            else {
                ToastUtil.show(this.activity.context, "删除失败");
            }
        }
        catch (JSONException ex2) {
        }
    }
}
