/*
 * Thread that only posts the activity's updateTask to its handler after a full list reply, so the
 * update runs on that handler's thread.
 */
package com.lanvotra.bianqu.activity;

class WordRefreshThread extends Thread {

    final WordListResponseHandler handler;

    WordRefreshThread(WordListResponseHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        handler.activity.handler.post(handler.activity.updateTask);
    }

}
