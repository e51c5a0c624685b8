/*
 * Supplies a two-row settings list with fixed labels. Row 0 clears the cache and row 1 logs out of
 * the account, shown in a highlight color.
 */
package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvotra.bianqu.R;

public class AccountAdapter extends BaseAdapter {

	private Context context;

	public AccountAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Must stay in step with the position branches in getView.
		return 2;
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

		// A new row is inflated on every call and convertView is never reused, so the color set
		// for row 1 cannot carry over to row 0.
		View layout = View.inflate(context, R.layout.list_setting_item, null);
		TextView textView = (TextView) layout.findViewById(R.id.itemNameView);

		if (position == 0) {
			textView.setText("清除缓存");
		} else if (position == 1) {
			textView.setText("退出账号");
			textView.setTextColor(Color.parseColor("#FF4040"));
		}

		return layout;
	}

}
