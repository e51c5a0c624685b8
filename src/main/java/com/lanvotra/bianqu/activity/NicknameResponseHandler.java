/*
 * Handles the JSON reply to a nickname change for UserDataActivity. On a status of 200 it stores
 * the nickname shown in the activity's field, shows a toast and closes the activity with result
 * code 1000. Any other status shows a network-problem toast and leaves the activity open.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class NicknameResponseHandler extends JsonHttpResponseHandler {

    final UserDataActivity activity;

    NicknameResponseHandler(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            System.out.println("设置用户昵称的结果是：" + jsonObject);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                // The saved value is read from the view when the reply arrives, so text edited
                // after the request was sent is what gets stored under myNickName.
                Bianqu.preferencesEditor.putString("myNickName", activity.nicknameView.getText().toString());
                Bianqu.preferencesEditor.commit();
                ToastUtil.show(activity.context, "昵称修改成功");
                Intent intent = new Intent();
                activity.setResult(1000, intent);
                activity.finish();
            } else {
                ToastUtil.show(activity.context, "网络出了一点问题哦");
            }
        } catch (JSONException e) {
            System.out.println(e);
        }
    }
}
