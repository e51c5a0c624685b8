/*
 * Message handler that leaves the Welcome screen according to msg.what: 0 opens LoginSelect and 1
 * opens MainActivity. Both paths then finish Welcome through AppManager. Any other value does
 * nothing beyond the base Handler.
 */
package com.lanvotra.bianqu.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import tools.AppManager;

class WelcomeHandler extends Handler {

    final Welcome welcome;

    WelcomeHandler(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(welcome,
                        LoginSelect.class);
                // setFlags replaces any existing flags before SINGLE_TOP is added, so the intent
                // carries exactly these two flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                welcome.startActivity(intent);
                AppManager.getInstance().finishActivity(welcome);
                break;
            case 1:
                Intent mainIntent = new Intent(welcome,
                        MainActivity.class);
                welcome.startActivity(mainIntent);
                // Only the MainActivity path shuts down the Welcome activity's HttpClient
                // connection manager.
                welcome.httpClient.getConnectionManager().shutdown();
                AppManager.getInstance().finishActivity(welcome);
                break;
        }
        super.handleMessage(msg);
    }
}
