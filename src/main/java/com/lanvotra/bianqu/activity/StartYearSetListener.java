/*
 * Date-set callback for the start-year picker: it keeps only the chosen year, stores it in the
 * activity's school, then hands the school back to the adapter and refreshes the list.
 */
package com.lanvotra.bianqu.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartYearSetListener implements DatePickerDialog.OnDateSetListener {
	final SchoolItemClickListener parent;

	StartYearSetListener(SchoolItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		parent.activity.school.startYear = year;
		parent.activity.adapter.setData(parent.activity.school);
		parent.activity.adapter.notifyDataSetChanged();
	}
}
