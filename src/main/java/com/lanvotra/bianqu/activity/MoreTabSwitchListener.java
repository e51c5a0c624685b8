/*
 * Follows the same switching steps as the other tab listeners but targets the activity's more
 * fragment; all state lives in shared MainActivity fields.
 */
package com.lanvotra.bianqu.activity;

import android.view.View;

class MoreTabSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    MoreTabSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        android.support.v4.app.FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (activity.currentFragment != null) {
            transaction.hide(activity.currentFragment);
        }
        transaction.show(activity.moreFragment);
        // Recording the shown fragment lets the next tab click know which fragment to hide.
        activity.currentFragment = activity.moreFragment;
        transaction.commit();
        activity.changeUI(v);
    }
}
