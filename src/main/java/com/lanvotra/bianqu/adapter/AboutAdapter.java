package com.lanvotra.bianqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvotra.bianqu.R;

public class AboutAdapter extends BaseAdapter {

    private Context context;

    public AboutAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks up this app's own package in the package manager. Any exception falls back to a fixed
     * Chinese placeholder meaning unknown version.
     */
    public String getVersionName() {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "未知版本";
        }
        return versionName;
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getView, 0 through 4.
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

        View layout;
        TextView textView;

        // Row 0 uses the logo layout and its version TextView; every other row shares the plain
        // item layout.
        if (position == 0) {
            layout = View.inflate(context, R.layout.list_about_logo_item, null);
            textView = (TextView) layout.findViewById(R.id.about_us_version);
        } else {
            layout = View.inflate(context, R.layout.list_about_item, null);
            textView = (TextView) layout.findViewById(R.id.itemNameView);
        }

        if (position == 0) {
            // If versionName is 1.2, this row reads Version 1.2.
            textView.setText("Version " + getVersionName());
        } else if (position == 1) {
            textView.setText("微博：@示例账号");
        } else if (position == 2) {
            textView.setText("发烧友QQ群：100000000");
        } else if (position == 3) {
            textView.setText("邮箱：support@mail.example");
        } else if (position == 4) {
            textView.setText("©2014 示例工作室");
        }

        return layout;
    }

}
