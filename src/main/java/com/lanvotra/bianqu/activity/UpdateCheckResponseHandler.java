/*
 * Handles the update-check reply for the Welcome screen. Most outcomes call checkLogin at once: a
 * transport failure, a status other than 200, needUpdate false, or any exception while reading the
 * reply. When an update is offered, a ConfirmDialog shows the server's description and hands
 * checkLogin to its buttons. The later button continues to checkLogin, and the update button opens
 * the download URL.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateCheckResponseHandler extends JsonHttpResponseHandler {

    final Welcome activity;

    UpdateCheckResponseHandler(Welcome welcome) {
        this.activity = welcome;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        System.out.println("检测更新失败");
        System.out.println(s);
        activity.checkLogin();
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject result = jsonObject.getJSONObject("result");
                // getBoolean throws if needUpdate is absent, and the catch below then proceeds to
                // checkLogin as if no update were needed.
                Boolean needUpdate = result.getBoolean("needUpdate");
                if (!needUpdate){
                    activity.checkLogin();
                }
                else {
                    final String url = result.getString("updateUrl");
                    String description = result.getString("description");
                    View.OnClickListener cancelClick = new UpdateLaterClickListener(this);
                    View.OnClickListener confirmClick = new UpdateNowClickListener(this, url);
                    ConfirmDialog.show(activity, description, "检测到新版本，是否更新？", "暂不更新", "更新", cancelClick, confirmClick);
                }
            } else {
                activity.checkLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.checkLogin();
        }
    }
}
