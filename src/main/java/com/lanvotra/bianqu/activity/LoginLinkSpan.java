/*
 * Clickable text span used by LoginActivity that opens LoginPlusActivity with extra type 2, which
 * sets it apart from the type 1 launch in LoginEntryClickListener.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class LoginLinkSpan extends ClickableSpan {
    final LoginActivity activity;

    LoginLinkSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, LoginPlusActivity.class);
        intent.putExtra("type",2);
        activity.startActivity(intent);
    }
}
