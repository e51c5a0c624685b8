package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class PublishPhotoResponseHandler extends JsonHttpResponseHandler
{
	final AddPhotoActivity activity;
	
	PublishPhotoResponseHandler(AddPhotoActivity addPhotoActivity)
	{
		activity = addPhotoActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
		// On failure the progress dialog closes and the screen stays open for another try.
		activity.progressDialog.dismiss();
		ToastUtil.show(activity.context, "发布失败，再试试看");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {	
			// Only status 200 finishes the activity. Any other status just closes the progress
			// dialog, with no toast, and keeps the screen.
			if (response.getInt("status") == 200) {
				activity.progressDialog.dismiss();
				ToastUtil.show(activity.context, "发布成功");
				activity.finish();
			} else {
				activity.progressDialog.dismiss();
			}		
		} catch (JSONException localJSONException) {
		}
	}
}
