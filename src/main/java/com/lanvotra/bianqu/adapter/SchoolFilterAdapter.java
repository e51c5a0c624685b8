/*
 * Lays out a school filter form from a ValueHolder. Positions 0 and 4 are header rows; positions 1
 * to 3 show the school, admission year and graduation year; in mode 1, position 5 is a clear row.
 * Mode 1 shows a prompt meaning please choose in unset fields, and other modes leave them blank.
 */
package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvotra.bianqu.R;
import com.lanvotra.bianqu.api.ValueHolder;

public class SchoolFilterAdapter extends BaseAdapter {

	private Context context;
	private ValueHolder info;
	@SuppressWarnings("unused")
	private ListView listView;
	private int mode;

	public SchoolFilterAdapter(Context context, ValueHolder info, ListView listView, int mode) {
		this.context = context;
		this.info = info;
		this.listView = listView;
		this.mode = mode;
	}

	public void setData(ValueHolder info) {
		// Only swaps the data source; the list shows the new values once notifyDataSetChanged is
		// called.
		this.info = info;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		// Mode 1 gives six rows (0 to 5), including the second header and the clear row. Any other
		// mode gives four rows (0 to 3), so positions 4 and 5 never appear.
		return mode == 1 ? 6 : 4;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new holder is made on every call and stored only as the row's tag. Header rows leave
		// its fields null, and only positions 1 to 3 and 5 read them.
		ViewHolder holder = new ViewHolder(this);

		// INIT VIEW
		View layout;
		if (position != 0 && position != 4) {
			layout = View.inflate(context, R.layout.fragment_data_item, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.flagImageView);
			imageView.setVisibility(View.GONE);
			holder.nameView = (TextView) layout.findViewById(R.id.dataname);
			holder.dataView = (TextView) layout.findViewById(R.id.datapara);
			if (mode == 2) {
				
			}
			layout.setTag(holder);
		} else {
			layout = View.inflate(context, R.layout.schoollist_header, null);
		}

		// SET VALUE
		if (position == 1) {	// SCHOOL
			holder.nameView.setText("学校");
			// A null or empty school name counts as unset.
			if (info.schoolName != null && !info.schoolName.contentEquals("")) {
				holder.dataView.setText(info.schoolName);
			} else {
				holder.dataView.setText(mode == 1 ? "请选择" : "");
			}
		} else if (position == 2) {	// ADMISSION YEAR
			holder.nameView.setText("入学年份");
			// Zero marks an unset year. A nonzero year is shown as its plain number.
			if (info.startYear != 0) {
				holder.dataView.setText(String.valueOf(info.startYear));
			} else {
				holder.dataView.setText(mode == 1 ? "请选择" : "");
			}
		} else if (position == 3) {	// GRADUATE YEAR
			holder.nameView.setText("毕业年份");
			if (info.endYear != 0) {
				holder.dataView.setText(String.valueOf(info.endYear));
			} else {
				holder.dataView.setText(mode == 1 ? "请选择" : "");
			}
		} else if (position == 5) {
			// The clear row leaves its value column empty in every mode.
			holder.nameView.setText("清空");
			holder.dataView.setText("");
		}

		return layout;
	}

	@Override
	public boolean isEnabled(int position) {
		// Positions 0 and 4 are headers and cannot be clicked. Because areAllItemsEnabled returns
		// false, the list checks this for each row.
		if (position != 0 && position != 4) {
			return true;
		}
		return false;
	}

}
