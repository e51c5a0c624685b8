/*
 * Parses a city list response for LoactionSelectActivity. When the JSON body reports status 200,
 * it builds one CityItem per entry in "cities" and adds each to the activity's cityList. It then
 * sets the city names as a plain text ArrayAdapter on the activity's list view.
 */
package com.lanvotra.bianqu.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final LoactionSelectActivity activity;
    
    CityResponseHandler(final LoactionSelectActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * Network failures are ignored, so the list view keeps whatever adapter it had.
     */
    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        try {
            final ArrayList<String> list = new ArrayList<String>();
            // The status checked is the field inside the JSON body, not the HTTP code n, and any
            // other value only prints a message.
            if (jsonObject.getInt("status") == 200) {
                final JSONArray jsonArray = jsonObject.getJSONArray("cities");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject city = jsonArray.getJSONObject(i);
                    final CityItem cityItem = new CityItem(this.activity);
                    cityItem.id = city.getInt("cityId");
                    cityItem.name = city.getString("name");
                    cityItem.hasChildren = city.getInt("isMunicipality");
                    // The item and its name go in at the same index i, so after the loop row i of
                    // the adapter shows cityList entry i.
                    this.activity.cityList.add(i, cityItem);
                    list.add(i, cityItem.name);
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
