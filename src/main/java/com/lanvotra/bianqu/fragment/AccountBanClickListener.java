/*
 * Click handler for the account-ban dialog. It closes the dialog, opens LoginSelect through the
 * FeedFragment context, erases the stored preferences and finishes the current activity.
 */
package com.lanvotra.bianqu.fragment;

import android.content.Intent;
import android.view.View;

import com.lanvotra.bianqu.Bianqu;
import com.lanvotra.bianqu.activity.LoginSelect;
import com.lanvotra.bianqu.view.ConfirmDialog;

class AccountBanClickListener implements View.OnClickListener {
    final PhotoListHandler owner;

    AccountBanClickListener(PhotoListHandler owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ConfirmDialog.dismiss();
        Intent intent = new Intent(this.owner.owner.context, LoginSelect.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing LoginSelect in the task is reused and every
        // activity above it is closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.owner.owner.context.startActivity(intent);
        Bianqu.preferencesEditor.clear();
        Bianqu.preferencesEditor.commit();
        Bianqu.currentActivity.finish();
    }
}
