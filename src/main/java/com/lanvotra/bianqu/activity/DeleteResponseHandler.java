/*
 * Handles the JSON reply to a photo delete request and shows a short toast in the activity's
 * context. The success message appears only when the reply's status field is 200; any other
 * status, or an HTTP failure, shows the failure message.
 */
package com.lanvotra.bianqu.activity;

import android.widget.Toast;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final PhotoGraghActivity activity;
	
	DeleteResponseHandler(PhotoGraghActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		Toast.makeText(activity.context, "删除失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			if (response.getInt("status") == 200) {
				Toast.makeText(activity.context, "删除成功",
						Toast.LENGTH_SHORT).show();
				
			}else{
				Toast.makeText(activity.context, "删除失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply without an integer status field is only printed, and no toast is shown.
			System.out.println(e);
		}
	}
	
}
