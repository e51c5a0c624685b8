/*
 * Routes taps on the about page list to other screens: position 0 opens HelpListActivity, 1 opens
 * UserGuideActivity with an int extra "type" of 2, and 2 opens VersionActivity.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 关于页面单击列表函数
 */
class AboutItemClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * 外部类
     */
    final AboutActivity activity;

    /**
     * 构造函数
     * @param aboutActivity 关于页面
     */
    AboutItemClickListener(final AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Any position above 2 falls through every branch and does nothing. The intents are built
        // with the static AboutActivity.context but are started through the held activity.
        if (position == 0) {

            // 常见问题列表
            Intent i = new Intent(AboutActivity.context, HelpListActivity.class);
            activity.startActivity(i);

        } else if (position == 1) {

            // 使用指南
            Intent i = new Intent(AboutActivity.context, UserGuideActivity.class);
            i.putExtra("type", 2);
            activity.startActivity(i);

        } else if (position == 2) {

            // 版本信息
            Intent i = new Intent(AboutActivity.context, VersionActivity.class);
            activity.startActivity(i);

        }

    }
}
