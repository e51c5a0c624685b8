/*
 * Supplies a fixed five-row menu: account management, about, feedback, checking for updates and
 * recommending the app. Rows 1 and 4 use a highlight color.
 */
package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvotra.bianqu.R;

public class MoreAdapter extends BaseAdapter {

	private Context context;

	public MoreAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Must match the five positions, 0 through 4, handled in getView.
		return 5;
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

		// Each row is newly inflated and convertView is ignored, so colors set on rows 1 and 4
		// never spread to other rows through reuse.
		View layout = View.inflate(context, R.layout.list_setting_item, null);
		TextView textView = (TextView) layout.findViewById(R.id.itemNameView);

		if (position == 0) {
			textView.setText("账号管理");
		} else if (position == 1) {
			textView.setText("关于边趣");
			textView.setTextColor(Color.parseColor("#FF4040"));
		} else if (position == 2) {
			textView.setText("反馈和建议");
		} else if (position == 3) {
			textView.setText("检查更新");
		} else if (position == 4) {
			textView.setText("推荐边趣");
			textView.setTextColor(Color.parseColor("#FF4040"));
		}

		return layout;
	}

}
