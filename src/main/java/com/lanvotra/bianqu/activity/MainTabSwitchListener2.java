package com.lanvotra.bianqu.activity;

import android.view.View;

class MainTabSwitchListener2 implements View.OnClickListener {

    final MainActivity activity;

    MainTabSwitchListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.y transaction = activity.fragmentManager.a();
        if (activity.currentFragment != null) {
            transaction.b(activity.currentFragment);
        }
        transaction.c(activity.moreFragment);
        activity.currentFragment = activity.moreFragment;
        transaction.a();
        activity.changeUI(v);
    }
}
