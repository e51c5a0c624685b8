/*
 * Handles a full word-list reply. On status 200 it clears the liked and disliked id sets in
 * WordListFragment and replaces WordActivity.wordList with the result array. It then starts a
 * WordRefreshThread that posts the activity's updateTask. A transport failure or any other status
 * changes nothing.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.fragment.WordListFragment;

class WordListResponseHandler extends JsonHttpResponseHandler {

    final WordActivity activity;

    WordListResponseHandler(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                WordListFragment.likedIds.clear();
                WordListFragment.dislikedIds.clear();
                WordActivity.wordList = new JSONArray();
                // If result is missing, getJSONArray throws after the sets were cleared and the
                // list emptied, and no update is posted.
                WordActivity.wordList = jsonObject.getJSONArray("result");
                new WordRefreshThread(this).start();
            }
        } catch (JSONException e) {

        }
    }

}
