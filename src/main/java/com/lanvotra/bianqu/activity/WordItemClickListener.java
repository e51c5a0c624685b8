/*
 * Opens WordDetailActivity for a tapped row and passes the matching wordList entry, as JSON text,
 * under the extra wordData.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.json.JSONObject;

class WordItemClickListener implements AdapterView.OnItemClickListener {

    final WordActivity activity;

    WordItemClickListener(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Row positions run one ahead of wordList indexes, so tapping row 3 opens entry 2. Row
            // 0 gives index -1, and the resulting JSONException is caught and printed.
            JSONObject wordData = WordActivity.wordList.getJSONObject(i - 1);
            Intent intent = new Intent(activity.context, WordDetailActivity.class);
            // The Serializable cast selects putExtra(String, Serializable), so the receiver gets
            // the text as a Serializable extra.
            intent.putExtra("wordData", (Serializable) wordData.toString());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
