package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.b.a.a.p;
import com.lanvotra.bianqu.fragment.WordListFragment;

class WordListResponseHandler extends p {

    final WordActivity activity;

    WordListResponseHandler(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void a(int i, Header[] headers, JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                WordListFragment.likedIds.clear();
                WordListFragment.dislikedIds.clear();
                WordActivity.wordList = new JSONArray();
                WordActivity.wordList = jsonObject.getJSONArray("result");
                new WordRefreshThread(this).start();
            }
        } catch (JSONException e) {

        }
    }

}
