/*
 * Completes a photo publish request for the given activity. Every outcome dismisses the progress
 * HUD. A transport failure also shows a retry toast, and only status 200 shows a success toast and
 * finishes the activity.
 */
package com.lanvotra.bianqu.activity;

import android.app.Activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.ProgressHud;
import com.lanvotra.bianqu.util.ToastUtil;

class PublishPhotoResponseHandler extends JsonHttpResponseHandler
{
	final Activity activity;
	final ProgressHud progressDialog;
	
	PublishPhotoResponseHandler(Activity publishingActivity, ProgressHud progressDialog)
	{
		activity = publishingActivity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		progressDialog.dismiss();
		ToastUtil.show(activity, "发布失败，再试试看");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {	
			// Non-200 statuses and unreadable bodies only dismiss the HUD. The activity stays open
			// and no message is shown.
			if (response.getInt("status") == 200) {
				progressDialog.dismiss();
				ToastUtil.show(activity, "发布成功");
				activity.finish();
			} else {
				progressDialog.dismiss();
			}		
		} catch (JSONException localJSONException) {
			progressDialog.dismiss();
		}
	}
}
