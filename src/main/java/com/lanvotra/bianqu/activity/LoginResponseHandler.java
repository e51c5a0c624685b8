/*
 * Turns an asynchronous login reply into one of two app-wide broadcasts sent through MainActivity.
 * A body status of 200 sends the LOGIN_SUCCESS action, and any other status sends the
 * LOGIN_FAILURE action, so receivers of those action strings react to the outcome. A body without
 * a status field is only logged and sends no broadcast.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final MainActivity activity;

    LoginResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            int status = response.getInt("status");
            // Prints the whole response body to standard output.
            System.out.println("异步登录成功的返回值是：" + response);

            if (status == 200) {
                Intent intent = new Intent();
                intent.setAction("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG");
                activity.sendBroadcast(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("app.paomo.action.LOGIN_FAILURE_BROADCAST_MSG");
                activity.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
