/*
 * A stateless static check that walks every running service ActivityManager lists, compares only
 * the class name of each ComponentName and not its package, and returns on the first match.
 */
package com.fentalix.screensaver.util;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalix.screensaver.tsj4.ScreenSaverService;

public final class ServiceChecker {

	/**
	 * Whether ScreenSaverService is among the running services that ActivityManager reports.
	 */
	public static boolean isServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the whole list, so no limit can cut the match off.
		for (ActivityManager.RunningServiceInfo info : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (ScreenSaverService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
