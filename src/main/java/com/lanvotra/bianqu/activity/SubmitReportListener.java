/*
 * Report submit handler that sends the activity's stored type and sourceId through reportApi, with
 * a new ReportResponseHandler taking the outcome.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class SubmitReportListener implements View.OnClickListener {
	final AddReportActivity activity;
	
	SubmitReportListener(AddReportActivity addReportActivity)
	{
		activity = addReportActivity;
	}

    public void onClick(View view)
    {
      // Sends type and sourceId. Closing is left to
      // ReportResponseHandler.
      activity.reportApi.addReport(activity.type,
          activity.sourceId, new ReportResponseHandler(activity));
    }
}
