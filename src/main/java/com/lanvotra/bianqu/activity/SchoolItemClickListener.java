/*
 * Handles taps on the school editing list and acts only when the activity's type is 1. Row 1 opens
 * location selection for a result with request code 201. Rows 2 and 3 open a year-only picker for
 * the start or end year, seeded from the stored year or the current one. Row 5 clears the school's
 * name, id and years. Other rows do nothing.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final SchoolActivity activity;

	SchoolItemClickListener(SchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (position == 1) {
			if (activity.type != 1)
				return;
			Intent intent = new Intent(activity.context,
					LoactionSelectActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("schoolType", activity.schoolType);
			activity.startActivityForResult(intent, 201);

		} else if (position == 2) {
			if (activity.type != 1)
				return;
			Calendar c = Calendar.getInstance();
			int startYear;
			// A stored year of 0 means unset, so the picker falls back to the current year.
			if (activity.school.startYear != 0) {
				startYear = activity.school.startYear;
			} else {
				startYear = c.get(Calendar.YEAR);
			}
			// The dialog is kept in activity.listener and shown first, so that findDatePicker can
			// search its window for the built DatePicker.
			activity.listener = new YearPickerDialog(activity, activity.context,
					new StartYearSetListener(this), startYear,
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			activity.listener.show();

			DatePicker dp = activity.findDatePicker((ViewGroup) activity.listener
					.getWindow().getDecorView());
			Time minTime = new Time();
			// Time.set takes monthDay, month, year, and months are zero-based, so this bound is 1
			// February 1995.
			minTime.set(1, 1, 1995);
			Time maxTime = new Time();
			// For schoolType 1, the latest start year is three years before the current one, e.g.
			// year Y gives 1 February of Y−3; any other type allows up to now.
			if (activity.schoolType == 1) {
				maxTime.set(1,
						1,
						Integer.parseInt(new SimpleDateFormat("yyyy")
								.format(new Date())) - 3);
			} else {
				maxTime.setToNow();
			}
			dp.setMinDate(minTime.toMillis(false));
			dp.setMaxDate(maxTime.toMillis(false));

			// hide the month and day spinners so only the year can be picked
			if (dp != null) {
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
						.getChildAt(2).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
						.getChildAt(1).setVisibility(View.GONE);
			}

		} else if (position == 3) {
			if (activity.type != 1)
				return;
			Calendar c = Calendar.getInstance();
			int endYear;
			if (activity.school.endYear != 0) {
				endYear = activity.school.endYear;
			} else {
				endYear = c.get(Calendar.YEAR);
			}

			// Month and day are seeded from today, but only the year spinner stays visible.
			activity.listener = new YearPickerDialog(activity, activity.context,
					new EndYearSetListener(this), endYear,
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			activity.listener.show();

			DatePicker dp = activity.findDatePicker((ViewGroup) activity.listener
					.getWindow().getDecorView());
			Time minTime = new Time();
			Time maxTime = new Time();
			minTime.set(1, 1, 1998);
			int maxYear = Integer.parseInt(new SimpleDateFormat("yyyy")
					.format(new Date())) + 4;
			// For schoolType 1, the end year cannot pass today; any other type allows up to 1
			// February of the current year plus four.
			if (activity.schoolType == 1) {
				maxTime.setToNow();
			} else {
				maxTime.set(1, 1, maxYear);
			}
			dp.setMinDate(minTime.toMillis(false));
			dp.setMaxDate(maxTime.toMillis(false));
			// hide the month and day spinners so only the year can be picked
			if (dp != null) {
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
						.getChildAt(2).setVisibility(View.GONE);
				((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
						.getChildAt(1).setVisibility(View.GONE);
			}
		} else if (position == 5) {
			if (activity.type != 1)
				return;
			// Clearing resets both years to 0, so the next time the pickers open they start at the
			// current year.
			activity.school.schoolName = "";

			activity.school.schoolId = 0;
			activity.school.startYear = 0;
			activity.school.endYear = 0;
			activity.adapter.setData(activity.school);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
