/*
 * On a click, swaps the activity's visible fragment to its message fragment in one transaction,
 * then hands the clicked view to the activity's changeUI.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class MessageTabSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    MessageTabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        // Hiding is skipped when no current fragment is recorded, so hide is never given null.
        if (activity.currentFragment != null) {
            transaction.hide(activity.currentFragment);
        }
        transaction.show(activity.messageFragment);
        activity.currentFragment = activity.messageFragment;
        transaction.commit();
        activity.changeUI(v);
    }

}
