/*
 * Click listener that opens UserDataActivity's avatar chooser for whatever view it is attached to;
 * onClick itself saves nothing.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class UserDataSaveClickListener implements View.OnClickListener {

    final UserDataActivity activity;

    UserDataSaveClickListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarChooser();
    }
}
