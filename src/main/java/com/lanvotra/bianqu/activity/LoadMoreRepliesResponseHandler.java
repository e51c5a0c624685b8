/*
 * Receives the next page of replies. On status 200 it appends each object in result to the shared
 * replyList, then starts a LoadMoreRepliesThread, which posts the activity's update runnable to
 * its handler.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

  class LoadMoreRepliesResponseHandler extends JsonHttpResponseHandler {
	final WordDetailActivity activity;
	
	LoadMoreRepliesResponseHandler(WordDetailActivity wordDetailActivity)
	{
    	activity = wordDetailActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// 这里handler用来更新主线程
			if (response.getInt("status") == 200) {
				JSONArray jsonreplies = response.getJSONArray("result");
				// 往replyList追加reply数据
				int j = jsonreplies.length();
				// Appending keeps the earlier pages. If an element is not an object, the items
				// before it stay appended and no refresh is posted. Failures and non-200 statuses
				// leave replyList unchanged.
				for (int i = 0; i < j; i++) {
					WordDetailActivity.replyList.put(jsonreplies.getJSONObject(i));
				}
				new LoadMoreRepliesThread(this).start();

			}
		} catch (JSONException jsonexception) {
		}
	}
}
