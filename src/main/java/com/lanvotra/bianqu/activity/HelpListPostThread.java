/*
 * Background thread whose one task is posting the activity's refreshTask to its handler, so the
 * refresh runs on that handler's thread.
 */
package com.lanvotra.bianqu.activity;

class HelpListPostThread extends Thread {
    final HelpListResponseHandler responseHandler;
    
    HelpListPostThread(final HelpListResponseHandler responseHandler) {
        super();
        this.responseHandler = responseHandler;
    }
    
    @Override
    public void run() {
        this.responseHandler.activity.handler.post(this.responseHandler.activity.refreshTask);
    }
}
