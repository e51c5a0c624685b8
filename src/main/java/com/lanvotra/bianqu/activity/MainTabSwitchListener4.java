package com.lanvotra.bianqu.activity;

import android.view.View;

class MainTabSwitchListener4 implements View.OnClickListener {

    final MainActivity activity;

    MainTabSwitchListener4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.y transaction = activity.fragmentManager.a();
        if (activity.currentFragment != null) {
            transaction.b(activity.currentFragment);
        }
        transaction.c(activity.messageFragment);
        activity.currentFragment = activity.messageFragment;
        transaction.a();
        activity.changeUI(v);
    }

}
