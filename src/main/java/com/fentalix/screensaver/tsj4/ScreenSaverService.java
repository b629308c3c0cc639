/*
 * Started service that, while it runs, keeps the keyguard disabled and opens the saver activity on
 * every screen-off. The first onStart sets up both the keyguard lock and the receiver. onDestroy
 * re-enables the keyguard and unregisters the receiver. LaunchActivity starts and stops the
 * service from its toggle item.
 */
package com.fentalix.screensaver.tsj4;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class ScreenSaverService extends Service {

	// Screen off monitor.
	BroadcastReceiver 		screenOffReceiver 	=   null;
	/**
	 * Set in the first onStart.
	 */
	KeyguardManager 		keyguardManager     = 	null;
	KeyguardManager.KeyguardLock 			keyguardLock 		= 	null;

	/**
     * {@inheritDoc}
     * @see android.app.Service#onBind(android.content.Intent)
     */
	@Override
	public IBinder onBind(final Intent arg0) {
		// The service is only started, never bound.
		return null;
	}
	/**
     * {@inheritDoc}
     * @see android.app.Service#onDestroy()
     */
	@Override
	public void onDestroy() {
		// Assumes onStart has run, since keyguardLock and screenOffReceiver are assigned only
		// there.
		this.keyguardLock.reenableKeyguard();
		unregisterReceiver(this.screenOffReceiver);
		super.onDestroy();	
	}
	/**
     * {@inheritDoc}
     * @see android.app.Service#onStart(android.content.Intent, int)
     */
	@Override
	public void onStart(final Intent intent, final int startid) {
		Log.i("in Service", "in Service");
		// A repeated start keeps the lock and the receiver of the first.
		if (this.screenOffReceiver != null) {
			return;
		}

		this.keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		// The keyguard stays disabled while this lock holds it; reenableKeyguard in onDestroy
		// restores it.
		this.keyguardLock = this.keyguardManager.newKeyguardLock("");
		this.keyguardLock.disableKeyguard();
		
		this.screenOffReceiver = new ScreenOffReceiver(this);
	    // Only screen-off broadcasts reach the receiver, and each one launches
	    // ScreenSaverActivity.
	    registerReceiver(this.screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

}
