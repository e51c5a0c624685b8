/*
 * Handles the delete reply. On status 200 it shows a success toast, rebuilds the shared wordList
 * without the entry at position, and notifies the adapter. Other statuses show a failure toast and
 * keep the list as it is.
 */
package com.lanvotra.bianqu.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class WordDeleteResponseHandler extends JsonHttpResponseHandler {

    final WordActivity activity;
    /**
     * Index into wordList captured at click time. It must still point at the deleted entry when
     * the reply arrives, or a different entry is dropped.
     */
    final int position;

    WordDeleteResponseHandler(WordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            int status = jsonObject.getInt("status");
            if (status == 200) {
                ToastUtil.show(activity.context, "删除成功");
                // Copies every entry except the one at position into a new list. For example,
                // length 3 with position 1 keeps entries 0 and 2. An entry that cannot be read as
                // an object is also left out.
                List<JSONObject> newList = new ArrayList<JSONObject>(0);
                for (int j = 0; j < WordActivity.wordList.length(); j++) {
                    if (j != position) {
                        try {
                            newList.add(WordActivity.wordList.getJSONObject(j));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                WordActivity.wordList = new JSONArray(newList);
                activity.wordAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(activity.context, "删除失败");
            }
        } catch (JSONException e) {

        }
    }

}
