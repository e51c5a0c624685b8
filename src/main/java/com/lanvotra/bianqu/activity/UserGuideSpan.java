/*
 * Clickable text span that, when its text is tapped, opens UserGuideActivity from the sign screen
 * with an extra type of 2.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class UserGuideSpan extends ClickableSpan {
	final SignActivity activity;
	
	UserGuideSpan(SignActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity,
				UserGuideActivity.class);
		intent.putExtra("type", 2);
		activity.startActivity(intent);
	}
}
