package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ReportApi;

/**
 * Reports a photo or word (type 1) or a reply (type 2), given by the extras "type" and "sourceId".
 */
public class AddReportActivity extends Activity {

	Context context;
	ReportApi reportApi;
	int type;
	int sourceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_report);
		context = this;
		reportApi = new ReportApi();
		type = getIntent().getIntExtra("type", 0);
		sourceId = getIntent().getIntExtra("sourceId", 0);
		findViewById(R.id.reportSubmit).setOnClickListener(new SubmitReportListener(this));
		findViewById(R.id.reportClose).setOnClickListener(new ReportCloseListener(this));
	}
}
