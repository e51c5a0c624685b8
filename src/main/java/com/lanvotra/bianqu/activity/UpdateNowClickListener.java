/*
 * Button listener for accepting an update. It closes the ConfirmDialog, asks the system to view
 * the stored update URL, and then ends the process, so checkLogin never runs on this path.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvotra.bianqu.view.ConfirmDialog;

class UpdateNowClickListener implements View.OnClickListener {

    final UpdateCheckResponseHandler updateHandler;
    final String url;

    UpdateNowClickListener(UpdateCheckResponseHandler updateHandler, String url) {
        this.updateHandler = updateHandler;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        updateHandler.activity.startActivity(intent);
        // The exit runs as soon as startActivity returns. If no app can handle the URI,
        // startActivity throws and the exit is not reached.
        System.exit(0);
    }
}
