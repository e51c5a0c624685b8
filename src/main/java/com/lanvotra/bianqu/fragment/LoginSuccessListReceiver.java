package com.lanvotra.bianqu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功的广播接收类
 * 
 */
class LoginSuccessListReceiver extends BroadcastReceiver {
	final MessageFragment owner;

	/**
	 * Keeps the MessageFragment it reloads. It is registered in initReceiversAndList and
	 * unregistered in onDestroy().
	 */
	LoginSuccessListReceiver(MessageFragment owner) {
		super();
		this.owner = owner;
	}

	/**
	 * This method is called when the BroadcastReceiver is receiving an Intent
	 * broadcast. During this time you can use the other methods on
	 * BroadcastReceiver to view/modify the current result values. This method
	 * is always called within the main thread of its process, unless you
	 * explicitly asked for it to be scheduled on a different thread using
	 * {@link android.content.Context#registerReceiver(android.content.BroadcastReceiver, android.content.IntentFilter, String, android.os.Handler)
	 * Context.registerReceiver(BroadcastReceiver, IntentFilter, String,
	 * Handler)}. When it runs on the main thread you should never perform
	 * long-running operations in it (there is a timeout of 10 seconds that the
	 * system allows before considering the receiver to be blocked and a
	 * candidate to be killed). You cannot launch a popup dialog in your
	 * implementation of onReceive().
	 * 
	 * <p>
	 * If this BroadcastReceiver was launched through a &lt;receiver&gt; tag,
	 * then the object is no longer alive after returning from this function.
	 * This means you should not perform any operations that return a result to
	 * you asynchronously. If you need to perform any follow up background work,
	 * schedule a {@link android.app.job.JobService} with
	 * {@link android.app.job.JobScheduler}.
	 * 
	 * <p>
	 * If you wish to interact with a service that is already running, you can
	 * use {@link #peekService}.
	 * 
	 * <p>
	 * The Intent filters used in {@link android.content.Context#registerReceiver}
	 * and in application manifests are <em>not</em> guaranteed to be exclusive.
	 * They are hints to the operating system about how to find suitable
	 * recipients. It is possible for senders to force delivery to specific
	 * recipients, bypassing filter resolution. For this reason,
	 * {@link #onReceive(Context, Intent) onReceive()} implementations should
	 * respond only to known actions, ignoring any unexpected Intents that they
	 * may receive.
	 * 
	 * @param context
	 *            The Context in which the receiver is running.
	 * @param intent
	 *            The Intent being received.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction may return null. Calling equals on the constant gives false then instead of
		// throwing.
		final String action = intent.getAction();
		if ("app.paomo.action.LOGIN_SUCCESS_BROADCAST_MSG".equals(action)) {
			// refresh resets lastId to 0 and reloads the whole list through ListReloadHandler.
			owner.refresh();
		}
	}
}
