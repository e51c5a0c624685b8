package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * Replaces the shared static chat array with the reply, then asks the activity handler to redraw.
 */
class ChatListResponseHandler extends JsonHttpResponseHandler{

	final ChatActivity activity;
	
	ChatListResponseHandler(ChatActivity activity){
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
				System.out.println(arg2);
				ChatActivity.chatItems=new JSONArray();
				ChatActivity.chatItems = arg2.getJSONArray("result");
				activity.domain=arg2.getString("domain");
				Message message=new Message();
				// what=1 is the only code ChatRefreshHandler acts on; it calls
				// notifyDataSetChanged.
				message.what=1;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
		}
	}
	
}
