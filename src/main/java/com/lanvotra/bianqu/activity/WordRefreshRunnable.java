/*
 * Runnable that calls refreshAdapter on its WordActivity, on whatever thread it is run or posted
 * to.
 */
package com.lanvotra.bianqu.activity;

class WordRefreshRunnable implements Runnable {

    final WordActivity activity;

    WordRefreshRunnable(WordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}
