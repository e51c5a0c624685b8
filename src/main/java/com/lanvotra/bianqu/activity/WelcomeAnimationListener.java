/*
 * Animation listener for the Welcome screen that calls fetchStartupData when the animation ends.
 * Start and repeat events are ignored, so the fetch begins only once the animation has finished.
 */
package com.lanvotra.bianqu.activity;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {

    final Welcome welcome;

    WelcomeAnimationListener(Welcome welcome) {
        this.welcome = welcome;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        welcome.fetchStartupData();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
