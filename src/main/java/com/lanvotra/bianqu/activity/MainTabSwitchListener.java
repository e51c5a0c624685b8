/*
 * Switches the main screen to the home fragment. In one transaction it hides the current fragment,
 * shows homeFragment and records it as currentFragment. changeUI then updates the tabs for the
 * clicked view.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class MainTabSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    MainTabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        // currentFragment may still be null before any fragment has been shown, so hiding is
        // skipped then.
        if (activity.currentFragment != null) {
            transaction.hide(activity.currentFragment);
        }
        transaction.show(activity.homeFragment);
        activity.currentFragment = activity.homeFragment;
        transaction.commit();
        activity.changeUI(v);
    }
}
