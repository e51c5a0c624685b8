/*
 * Runnable that calls refreshList on the help list activity, made to be posted through a handler.
 */
package com.lanvotra.bianqu.activity;

class HelpListRefresher implements Runnable {
    final HelpListActivity activity;
    
    HelpListRefresher(final HelpListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        this.activity.refreshList();
    }
}
