/*
 * Parses a province list response for LoactionSelectActivity. When the JSON body reports status
 * 200, it builds one ProvinceItem per entry in "provinces" and adds each to the activity's
 * provinceList. It then sets the province names as a plain text ArrayAdapter on the activity's
 * list view.
 */
package com.lanvotra.bianqu.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProvinceResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final LoactionSelectActivity activity;
    
    ProvinceResponseHandler(final LoactionSelectActivity activity) {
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
            // The status checked is the field in the JSON body, not the HTTP code n, and any other
            // value only prints a message.
            if (jsonObject.getInt("status") == 200) {
                final ArrayList<String> list = new ArrayList<String>();
                final JSONArray jsonArray = jsonObject.getJSONArray("provinces");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject province = jsonArray.getJSONObject(i);
                    final ProvinceItem provinceItem = new ProvinceItem(this.activity);
                    provinceItem.id = province.getInt("provinceId");
                    provinceItem.name = province.getString("name");
                    // The item and its name go in at the same index i, so after the loop row i of
                    // the adapter shows provinceList entry i.
                    this.activity.provinceList.add(i, provinceItem);
                    list.add(i, provinceItem.name);
                }
                final String[] items = list.toArray(new String[this.activity.provinceList.size()]);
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
