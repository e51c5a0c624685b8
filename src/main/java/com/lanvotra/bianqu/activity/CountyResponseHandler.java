/*
 * Parses the county list returned for the chosen city and shows it in the activity's list view.
 * Each entry of the counties array becomes a CountyItem stored in activity.districtList. Its name
 * goes into a parallel list that backs a one-line ArrayAdapter, so row position N and districtList
 * entry N refer to the same county when SelectItemClickListener reads them. A body status other
 * than 200, or any JSON error, only prints to standard output and sets no new adapter.
 */
package com.lanvotra.bianqu.activity;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CountyResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final LoactionSelectActivity activity;

    CountyResponseHandler(LoactionSelectActivity activity) {
        this.activity = activity;
    }

    /**
     * Transport failures are not handled, so no adapter is set on this path.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
        try {
            ArrayList listDataTemp = new ArrayList();
            if (jsonObject.getInt("status") == 200) {
                JSONArray data = jsonObject.getJSONArray("counties");
                for (int index = 0; index < data.length(); index++) {
                    JSONObject item = data.getJSONObject(index);
                    CountyItem cityItem = new CountyItem(activity);
                    cityItem.id = item.getInt("countyId");
                    cityItem.name = item.getString("name");
                    // add(index, …) puts each county at its array index; on an empty list this is
                    // plain appending, so array entry 0 becomes row 0.
                    activity.districtList.add(index, cityItem);
                    listDataTemp.add(index, cityItem.name);
                }

                // toArray with a presized String array gives the String[] that the ArrayAdapter
                // constructor needs.
                String[] nameArray = (String[]) listDataTemp.toArray(new String[listDataTemp.size()]);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        activity.context, android.R.layout.simple_list_item_1, nameArray);
                activity.listView.setAdapter(adapter);
            } else {
                System.out.println("获取数据失败");
            }
        } catch (JSONException e) {
            System.out.println(e);
        }
    }
}
