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
      // Sends sourceId, the content and the chosen reason. Closing is left to
      // ReportResponseHandler.
      activity.reportRequester.submitReport(activity.sourceId,
          activity.reportContent, activity.getReportReason());
    }
}
