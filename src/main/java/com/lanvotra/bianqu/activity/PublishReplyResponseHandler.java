/*
 * Completes a reply publish request from AddReplyActivity and dismisses its progress dialog on
 * every path. Only status 200 shows a success toast, sets a result and finishes the screen. A
 * transport failure shows a retry toast instead.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class PublishReplyResponseHandler extends JsonHttpResponseHandler
{                  
	final AddReplyActivity activity;

	PublishReplyResponseHandler(AddReplyActivity addReplyActivity)
	{
		activity = addReplyActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		activity.progressDialog.dismiss();
		ToastUtil.show(activity.context, "发布失败，再试试看吧～");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,JSONObject response)
	{
		Intent intent;
		try {	
			if (response.getInt("status") == 200) {
				intent = new Intent();
				activity.progressDialog.dismiss();
				ToastUtil.show(activity.context, "发布成功");
				// Result code 1001 with an empty intent goes back to the caller that started this
				// screen with request code 101. It is set before finish so that it is delivered.
				activity.setResult(1001, intent);			
				activity.finish();
			} else {
				activity.progressDialog.dismiss();
			}		
		} catch (JSONException localJSONException) {
			activity.progressDialog.dismiss();
		}
	}
}
