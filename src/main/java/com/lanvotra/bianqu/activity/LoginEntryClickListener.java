/*
 * Routes the login entry button by whether a username is stored in the shared preferences, which
 * LoginTask and LoginPlusTask write after a successful login. A non-empty stored username opens
 * LoginActivity directly. Otherwise LoginPlusActivity opens with extra type 1, where LoginLinkSpan
 * uses 2.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.view.View;

import com.lanvotra.bianqu.Bianqu;

class LoginEntryClickListener implements View.OnClickListener {
    final LoginSelect activity;

    LoginEntryClickListener(LoginSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An absent key yields the default empty string, so it takes the same path as a stored
        // empty name.
        if (!Bianqu.sharedPreferences.getString("username", "").equals("")) {
            Intent intent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.context, LoginPlusActivity.class);
            intent.putExtra("type", 1);
            activity.startActivity(intent);
        }
    }
}
