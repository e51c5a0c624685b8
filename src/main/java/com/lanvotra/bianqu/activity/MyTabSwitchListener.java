/*
 * Switches the activity to its my fragment by hiding the recorded current fragment, showing the
 * target and committing, then calls changeUI with the clicked view.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class MyTabSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    MyTabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (activity.currentFragment != null) {
            transaction.hide(activity.currentFragment);
        }
        transaction.show(activity.myFragment);
        activity.currentFragment = activity.myFragment;
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
        activity.changeUI(v);
    }
}
