/*
 * Maps taps on rows of the settings list to actions. Rows 0 to 2 start the account, about and
 * feedback screens, row 3 starts an asynchronous update check, row 4 opens the share panel, and
 * any other position does nothing.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.activity.AboutActivity;
import com.lanvotra.bianqu.activity.AccountActivity;
import com.lanvotra.bianqu.activity.FeedbackActivity;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final SettingFragment fragment;

    SettingItemClickListener(SettingFragment fragment){
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are matched only by index, so reordering the list means changing these branches
		// too.
		if (position == 0) {
			Intent intent = new Intent(SettingFragment.appContext, AccountActivity.class);
			this.fragment.startActivity(intent);
		} else if (position == 1) {
			Intent intent = new Intent(SettingFragment.appContext, AboutActivity.class);
			this.fragment.startActivity(intent);
		} else if (position == 2) {
			Context context = SettingFragment.appContext;
			Intent intent = new Intent(context, FeedbackActivity.class);
			this.fragment.startActivity(intent);
		} else if (position == 3) {
            // The pending flag is set before the request goes out. Then 2, the current app version
            // and a fresh callback are passed to checkUpdate, which relies on setupList having
            // created updateApi.
            this.fragment.awaitingResult = true;
            com.loopj.android.http.AsyncHttpResponseHandler callback = this.fragment.createCallback(view);
            this.fragment.updateApi.checkUpdate(2, Bianqu.appVersion, callback);
		} else if(position==4){
			this.fragment.startShare();
		}
	}
}
