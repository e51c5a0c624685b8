/*
 * Handles a further page of words. On status 200 it appends each result object to
 * WordActivity.wordList and starts a WordPageThread that posts the activity's updateTask.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class WordPageResponseHandler extends JsonHttpResponseHandler {

    final WordActivity activity;

    WordPageResponseHandler(WordActivity activity) {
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
                JSONArray morePasts = jsonObject.getJSONArray("result");
                // Entries are appended one at a time. If one cannot be read as an object, the
                // earlier ones stay appended and no update is posted.
                for (int j = 0; j < morePasts.length(); j++) {
                    WordActivity.wordList.put(morePasts.getJSONObject(j));
                }
                new WordPageThread(this).start();
            }
        } catch (JSONException e2) {

        }
    }

}
