/*
 * Receiver for the photo download broadcast: it posts message 1 to the activity's handler, so the
 * reply list redraws and its rows check the cache files again.
 */
package com.lanvotra.bianqu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class FeedDetailPhotoReceiver extends BroadcastReceiver {
    final FeedDetailActivity activity;
    
    FeedDetailPhotoReceiver(final FeedDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents with any other action are ignored.
        if ("app.paomo.action.PHOTO_DOWNLOAD_BROADCAST_MSG".equals(intent.getAction())) {
            final Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
