/*
 * Thread whose only work is posting the activity's updateTask to the activity's handler, so the
 * task runs on that handler's thread.
 */
package com.lanvotra.bianqu.activity;

class WordPageThread extends Thread {

    final WordPageResponseHandler handler;

    WordPageThread(WordPageResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.handler.post(handler.activity.updateTask);
    }

}
