/*
 * List adapter over the static HelpListActivity.helpItems array: one row per entry, each showing
 * the entry's title in a new list_helplist_item view.
 */
package com.lanvotra.bianqu.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.R;

import org.json.JSONException;

class HelpListAdapter extends BaseAdapter {
    final HelpListActivity activity;
    private Context context;
    private ListView listView;
    
    public HelpListAdapter(final HelpListActivity activity, final Context context, final ListView listView) {
        this.activity = activity;
        this.context = context;
        this.listView = listView;
    }
    
    @Override
    public int getCount() {
        // Same as the array length, and an empty array gives no rows.
        return (HelpListActivity.helpItems.length() > 0) ? HelpListActivity.helpItems.length() : 0;
    }
    
    @Override
    public Object getItem(final int position) {
        return position;
    }
    
    @Override
    public long getItemId(final int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // convertView is not reused: every call inflates a new row.
        convertView = View.inflate(this.context, R.layout.list_helplist_item, null);
        final TextView itemNameView = (TextView)convertView.findViewById(R.id.itemNameView);
        try {
            itemNameView.setText(HelpListActivity.helpItems.getJSONObject(position).getString("title"));
            return convertView;
        }
        catch (JSONException ex) {
            return convertView;
        }
    }
}
