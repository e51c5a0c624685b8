/*
 * Stores the help entries from a status 200 response in the static helpItems array, then starts
 * HelpListPostThread to trigger a list refresh.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HelpListResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final HelpListActivity activity;
    
    HelpListResponseHandler(final HelpListActivity activity) {
        super();
        this.activity = activity;
    }
    
    /**
     * Failures leave helpItems and the list as they were.
     */
    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
    }
    
    @Override
    public void onSuccess(final int n, final Header[] array, final JSONObject jsonObject) {
        try {
            if (jsonObject.getInt("status") == 200) {
                // The empty array is replaced at once. If getJSONArray throws, helpItems is left
                // as an empty array rather than the old entries.
                HelpListActivity.helpItems = new JSONArray();
                HelpListActivity.helpItems = jsonObject.getJSONArray("result");
                new HelpListPostThread(this).start();
            }
        }
        catch (JSONException ex) {
        }
    }
}
