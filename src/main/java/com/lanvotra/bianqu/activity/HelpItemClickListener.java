/*
 * Opens HelpActivity for a tapped help entry. It passes the entry at the same index in the static
 * helpItems array, as JSON text, under the textData key.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import org.json.JSONObject;

class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpListActivity activity;
    
    HelpItemClickListener(final HelpListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            final JSONObject jsonObject = HelpListActivity.helpItems.getJSONObject(position);
            final Intent intent = new Intent(this.activity.context, HelpActivity.class);
            // The cast only selects the Serializable overload of putExtra, and the value is the
            // JSON string.
            intent.putExtra("textData", (Serializable)jsonObject.toString());
            this.activity.startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
