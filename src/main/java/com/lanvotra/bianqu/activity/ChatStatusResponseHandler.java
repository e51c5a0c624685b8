package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Handles a chat status reply. Neither overload changes the activity, whatever the outcome.
 */
class ChatStatusResponseHandler extends JsonHttpResponseHandler{

	final ChatActivity activity;
	
	ChatStatusResponseHandler(ChatActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			if(arg2.getInt("status")==200){
			}
		} catch (JSONException e) {}
	}

}
