/*
 * Close-button handler for the report screen. It finishes AddReportActivity without sending
 * anything.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

 class ReportCloseListener
  implements View.OnClickListener
{

	final AddReportActivity activity;
	
	ReportCloseListener(AddReportActivity addReportActivity)
	{
		activity = addReportActivity;
	}

	public void onClick(View view) {
		activity.finish();
}
}
