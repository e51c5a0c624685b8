/*
 * Handles a full reload of the message list. On status 200 it replaces the shared messageList and
 * domain, then asks UiHandler to redraw.
 */
package com.lanvotra.bianqu.fragment;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListReloadHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MessageFragment owner;

	ListReloadHandler(MessageFragment owner) {
		super();
		this.owner = owner;
	}

	// 请求失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Failures are only printed, and the list keeps its old contents.
		System.out.println(responseString);
	}

	// 请求成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			final int status = response.getInt("status");
			System.out.println(response);
			if (status == 200) {
				MessageFragment.messageList = new JSONArray();
				MessageFragment.messageList = response.getJSONArray("result");
				MessageFragment.domain = response.getString("domain");
				// Local read marks are dropped on reload, so after a refresh each row's read label
				// comes only from its check_status field.
				MessageFragment.readUserIds.clear();
				final Message msg = new Message();
				msg.what = 1;
				this.owner.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
