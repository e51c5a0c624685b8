/*
 * Handles the first load of a word's replies. On status 200 it replaces the shared replyList with
 * result, stores myUserId in loadCount, and starts a LoadWordDetailThread that posts the list
 * update.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class LoadWordDetailResponseHandler extends JsonHttpResponseHandler
{
	
	final WordDetailActivity activity;
	
	LoadWordDetailResponseHandler(WordDetailActivity wordDetailActivity)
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
	      if (response.getInt("status") == 200) {
	      WordDetailActivity.replyList = new JSONArray();
	      WordDetailActivity.replyList = response.getJSONArray("result");
	      // loadCount is later compared with each reply's user_id to choose between delete and
	      // report. If myUserId is missing, replyList has already been replaced but no update is
	      // posted.
	      WordDetailActivity.loadCount = response.getInt("myUserId");
	      new LoadWordDetailThread(this).start();
	      }
	    } catch (JSONException jsonexception) {
	    }
	}
}
