/*
 * Confirm-button listener for deleting one word. It reads the id at position in the shared
 * WordActivity.wordList, then sends a delete request whose callback is built for the same
 * position.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class WordDeleteClickListener implements View.OnClickListener {

    final WordActivity activity;
    final int position;

    WordDeleteClickListener(WordActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            String id = WordActivity.wordList.getJSONObject(position).getString("id");
            activity.wordRequest.deleteWord(id, activity.createDeleteCallback(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so the dialog closes even when the lookup or the request
        // throws.
        ConfirmDialog.dismiss();
    }
}
