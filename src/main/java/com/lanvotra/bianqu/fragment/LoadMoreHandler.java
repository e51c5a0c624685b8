/*
 * Handles a load-more response. On status 200 it appends each returned item to the end of
 * MessageFragment.messageList and posts a redraw message.
 */
package com.lanvotra.bianqu.fragment;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final MessageFragment owner;

	LoadMoreHandler(MessageFragment owner) {
		super();
		this.owner = owner;
	}

	// 请求失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	// 请求成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			final int status = response.getInt("status");
			// Any other status, or a failed request, leaves the list unchanged. The next loadMore
			// then takes lastId from the same last entry again.
			if (status == 200) {
				final JSONArray items = response.getJSONArray("result");
				for (int i = 0; i < items.length(); i++) {
					MessageFragment.messageList.put(items.getJSONObject(i));
				}
				final Message msg = new Message();
				msg.what = 1;
				this.owner.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
