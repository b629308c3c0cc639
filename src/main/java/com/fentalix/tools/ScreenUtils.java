/*
 * A stateless helper that asks the WindowManager service for the default display and reads its
 * width.
 */
package com.fentalix.tools;

import android.content.Context;
import android.view.WindowManager;

public final class ScreenUtils {

	/**
	 * The default display's width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}
}
