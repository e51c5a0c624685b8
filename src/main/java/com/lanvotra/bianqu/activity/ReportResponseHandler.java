/*
 * Completes a report request from AddReportActivity. Status 200 shows a success toast and finishes
 * the screen, and another status shows a failure toast. A transport failure shows its own toast
 * while the screen stays open.
 */
package com.lanvotra.bianqu.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvotra.bianqu.util.ToastUtil;

class ReportResponseHandler extends JsonHttpResponseHandler
{
	final AddReportActivity activity;
	
	ReportResponseHandler(AddReportActivity addReportActivity)
	{
		activity = addReportActivity;
	}

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
    	ToastUtil.show(activity.context, "举报，再试试看");
    }

    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
      try
      {
        // A body without an integer status throws JSONException, which is swallowed, so no toast
        // appears.
        if (response.getInt("status") == 200) {
        	ToastUtil.show(activity.context, "举报成功");
        	activity.finish();
        }
        else {
        	ToastUtil.show(activity.context, "举报失败");
        }
      }
      catch (JSONException localJSONException)
      {
      }
    }
}
