/*
 * Receives responses for chat status updates without changing any state; the status check on
 * success and the failure callback both end with no side effects.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ChatStatusResponseHandler extends JsonHttpResponseHandler{

	final ChatActivity activity;
	
	ChatStatusResponseHandler(ChatActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			if(response.getInt("status")==200){
			}
		} catch (JSONException e) {}
	}

}
