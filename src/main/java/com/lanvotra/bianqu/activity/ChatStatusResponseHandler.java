package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.b.a.a.p;

/**
 * Handles a chat status reply. Neither overload changes the activity, whatever the outcome.
 */
class ChatStatusResponseHandler extends p{

	final ChatActivity activity;
	
	ChatStatusResponseHandler(ChatActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void a(int arg0, Header[] arg1, String arg2, Throwable arg3) {
	}

	@Override
	public void a(int arg0, Header[] arg1, JSONObject arg2) {
		try {
			if(arg2.getInt("status")==200){
			}
		} catch (JSONException e) {}
	}

}
