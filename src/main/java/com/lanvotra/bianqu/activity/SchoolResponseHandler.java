/*
 * Parses a school list response for LoactionSelectActivity. When the JSON body reports status 200,
 * it builds one SchoolItem per entry in "schools" and adds each to the activity's schoolList. It
 * then sets the school names as a plain text ArrayAdapter on the activity's list view.
 */
package com.lanvotra.bianqu.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SchoolResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final LoactionSelectActivity activity;
    
    SchoolResponseHandler(final LoactionSelectActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * Network failures are ignored, so the list view keeps its current adapter.
     */
    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        try {
            final ArrayList<String> list = new ArrayList<String>();
            // The status checked is the field in the JSON body, not the HTTP code n, and any other
            // value only prints a message.
            if (jsonObject.getInt("status") == 200) {
                final JSONArray jsonArray = jsonObject.getJSONArray("schools");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject school = jsonArray.getJSONObject(i);
                    final SchoolItem schoolItem = new SchoolItem(this.activity);
                    schoolItem.id = school.getInt("schoolId");
                    schoolItem.name = school.getString("name");
                    // The item and its name go in at the same index i, so after the loop row i of
                    // the adapter shows schoolList entry i.
                    this.activity.schoolList.add(i, schoolItem);
                    list.add(i, schoolItem.name);
                }
                final String[] items = list.toArray(new String[list.size()]);
                this.activity.listView.setAdapter(new ArrayAdapter<String>(this.activity.context, android.R.layout.simple_list_item_1, items));
            }
            else {
                System.out.println("获取数据失败");
            }
        }
        catch (JSONException ex) {
            System.out.println(ex);
        }
    }
}
