/*
 * Handles the JSON reply to a user data update for UserDataActivity. A transport failure dismisses
 * the loading dialog and shows a failure toast. Status 200 dismisses it, shows a success toast and
 * finishes the activity with result code 1000. Any other status only dismisses the dialog.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserDataResponseHandler extends JsonHttpResponseHandler {

    final UserDataActivity activity;

    UserDataResponseHandler(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity.context, "发布失败，再试试看");
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            // If status is missing, getInt throws, and the empty catch leaves the loading dialog
            // showing and the activity open.
            int status = jsonObject.getInt("status");
            if (status == 200) {
                activity.loadingDialog.dismiss();
                ToastUtil.show(activity.context, "修改成功");
                Intent intent = new Intent();
                activity.setResult(1000, intent);
                activity.finish();
            } else {
                activity.loadingDialog.dismiss();
            }
        } catch (JSONException e) {
        }
    }
}
