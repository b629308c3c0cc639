/*
 * Handles clicks on the use/close screensaver item by asking LaunchActivity's engine to check the
 * use right, with the activity as listener.
 */
package com.fentalix.screensaver.tsj4;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final LaunchActivity 	activity;
	
	ToggleClickListener(final LaunchActivity 	launchActivity) {
		this.activity = launchActivity;
	}
	/**
     * {@inheritDoc}.
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(final View v) {
		this.activity.manager.checkUseRight(this.activity);
	}
}
