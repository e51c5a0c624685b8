/*
 * Date picker dialog whose title shows only the year plus a year suffix. The title is set at
 * construction and again on each onDateChanged call, after the superclass has updated its own
 * state.
 */
package com.lanvotra.bianqu.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class YearPickerDialog extends DatePickerDialog {
	final SchoolActivity activity;

	public YearPickerDialog(SchoolActivity activity, Context context,
			OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
		this.activity = activity;
		this.setTitle(year + "年" );
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		this.setTitle(year + "年" );
	}
}
