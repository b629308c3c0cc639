/*
 * Launches ScreenSaverActivity each time it receives a broadcast. ScreenSaverService registers it
 * for ACTION_SCREEN_OFF in onStart and unregisters it in onDestroy.
 */
package com.fentalix.screensaver.tsj4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ScreenOffReceiver extends BroadcastReceiver {

	final ScreenSaverService 	service;
	
	ScreenOffReceiver(final ScreenSaverService 	screenSaverService) {
		super();
		this.service = screenSaverService;
	}
	/**
     * {@inheritDoc}
	 * @see android.content.BroadcastReceiver
     * #onReceive(android.content.Context, android.content.Intent)
     */
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		try {
			Intent mainActivity = new Intent();
			
			// NEW_TASK is required because the start comes from a receiver's context rather than
			// an activity.
			mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainActivity.setClass(context,ScreenSaverActivity.class);
			
			context.startActivity(mainActivity);
			Log.i("BroadcastReceiver", "BroadcastReceiver");
		}  catch(Exception e) {
			Log.i("Output:", e.toString());
		}
	}
}
