/*
 * Handles the result of publishing a word from AddWordActivity. Every path dismisses the
 * activity's progress dialog. Only a 200 status also shows a success toast, sets result code 1000
 * with an empty intent and finishes the activity. A network failure shows a retry toast, while
 * other statuses or unparseable JSON stay on the screen silently.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class PublishWordResponseHandler extends JsonHttpResponseHandler{

	final AddWordActivity activity;
	
	PublishWordResponseHandler(AddWordActivity activity){
		super();
		this.activity=activity;
	}
	

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.progressDialog.dismiss();
		ToastUtil.show(activity.context, "发布失败，再试试看");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if(response.getInt("status")==200){
				Intent intent = new Intent();
				activity.progressDialog.dismiss();
				ToastUtil.show(activity.context, "发布成功");
				// The caller receives result code 1000 in its onActivityResult; the intent carries
				// no extras.
				activity.setResult(1000, intent);
				activity.finish();
			}else{
				activity.progressDialog.dismiss();
			}
		} catch (JSONException e) {
			activity.progressDialog.dismiss();
		}
	}

}
