/*
 * Handles the chat-list fetch. When the JSON body's status is 200, it replaces the shared
 * ChatActivity.chatItems with the result array, stores the server's domain on the activity for URL
 * resolution, and posts message 1 to the activity's handler to redraw the list. Failures and other
 * statuses leave the list unchanged.
 */
package com.lanvotra.bianqu.activity;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class ChatListResponseHandler extends JsonHttpResponseHandler{

	final ChatActivity activity;
	
	ChatListResponseHandler(ChatActivity activity){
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
				System.out.println(response);
				// The empty array is overwritten by the next line; if result is missing,
				// getJSONArray throws, which leaves chatItems empty and sends no redraw.
				ChatActivity.chatItems=new JSONArray();
				ChatActivity.chatItems = response.getJSONArray("result");
				activity.domain=response.getString("domain");
				Message message=new Message();
				message.what=1;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
		}
	}
	
}
