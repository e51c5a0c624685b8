/*
 * Button listener for declining an update. It closes the shared ConfirmDialog and resumes the
 * Welcome screen's login check through the response handler's activity.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateLaterClickListener implements View.OnClickListener {

    final UpdateCheckResponseHandler updateHandler;

    UpdateLaterClickListener(UpdateCheckResponseHandler updateHandler) {
        this.updateHandler = updateHandler;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog.dismiss();
        updateHandler.activity.checkLogin();
    }
}
