/*
 * Handles the response to a photo delete request for FeedDetailActivity. When the JSON body status
 * is 200 it shows a success toast and finishes the activity, and otherwise it shows a failure
 * toast.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvotra.bianqu.util.ToastUtil;

class DeletePhotoHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final FeedDetailActivity activity;
    
    DeletePhotoHandler(final FeedDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * Network failures show nothing to the user.
     */
    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("status") == 200) {
                ToastUtil.show(this.activity.context, "删除成功");
                this.activity.finish();
            }
            else {
                ToastUtil.show(this.activity.context, "删除失败");
            }
        }
        catch (JSONException ex) {
        }
    }
}
