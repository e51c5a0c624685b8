/*
 * Click handler that opens SignActivity from LoginSelect, without extras and without finishing the
 * current screen.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;

class SignClickListener implements View.OnClickListener {
    final LoginSelect activity;

    SignClickListener(LoginSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, SignActivity.class);
        activity.startActivity(intent);
    }
}
