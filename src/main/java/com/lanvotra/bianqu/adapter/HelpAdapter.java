/*
 * Supplies a three-row help list with fixed labels: the user manual (in a highlight color), the
 * privacy policy and user agreement, and version and contact details.
 */
package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvotra.bianqu.R;

public class HelpAdapter extends BaseAdapter {

	private Context context;

	public HelpAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Must match the three positions handled in getView.
		return 3;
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
		TextView view = new TextView(context);

		// A fresh row is inflated each call and convertView is ignored, so the highlight color
		// given to row 0 never appears on another row.
		View layout = View.inflate(context, R.layout.list_setting_item, null);
		TextView textView = (TextView) layout.findViewById(R.id.itemNameView);

		if (position == 0) {
			textView.setText("用户手册");
			textView.setTextColor(Color.parseColor("#FF4040"));
		} else if (position == 1) {
			textView.setText("隐私政策与用户协议");
		} else if (position == 2) {
			textView.setText("版本和联系方式");
		}

		return layout;
	}

}
