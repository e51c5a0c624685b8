package com.lanvotra.bianqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.adapter.SchoolFilterAdapter;
import com.lanvotra.bianqu.api.ValueHolder;

/**
 * Edits one school entry: the school picked in LoactionSelectActivity, the start and end year, or
 * clearing it. Extra "schoolType": 1 high school, 2 bachelor, 3 master.
 */
public class SchoolActivity extends Activity {

	Context context;
	int type;
	int schoolType;
	ValueHolder school;
	SchoolFilterAdapter adapter;
	YearPickerDialog listener;
	private ListView schoolListView;

	/**
	 * Finds the DatePicker inside the given view tree, or null.
	 */
	DatePicker findDatePicker(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof DatePicker) {
				return (DatePicker) child;
			}
			if (child instanceof ViewGroup) {
				DatePicker picker = findDatePicker((ViewGroup) child);
				if (picker != null) {
					return picker;
				}
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LoactionSelectActivity answers request 201 with 1001, 1002 or 1003 by schoolType.
		if (requestCode == 201 && resultCode >= 1001 && resultCode <= 1003) {
			school.schoolId = data.getIntExtra("schoolId", 0);
			school.schoolName = data.getStringExtra("schoolName");
			adapter.setData(school);
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		context = this;
		// Mode 1 is the editable list.
		type = 1;
		schoolType = getIntent().getIntExtra("schoolType", 1);
		school = new ValueHolder();
		schoolListView = (ListView) findViewById(R.id.schoolListView);
		adapter = new SchoolFilterAdapter(context, school, schoolListView, type);
		schoolListView.setAdapter(adapter);
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
		try {
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
