/*
 * Shows LaunchActivity's menu popup when the settings item is clicked, anchored on MainLayout.
 */
package com.fentalix.screensaver.tsj4;

import android.view.View;

final class MenuClickListener implements View.OnClickListener{

    final LaunchActivity 	activity;
	
    MenuClickListener(final LaunchActivity 	launchActivity) {
		this.activity = launchActivity;
	}
	/**
     * {@inheritDoc}.
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(final View v) 
	{
		View parent = activity.findViewById(R.id.MainLayout);
    	// A y offset of minus the anchor's height lifts the dropdown to the anchor's top. With an
    	// 800-pixel MainLayout it moves up 800 pixels.
    	activity.menuPopup.showAsDropDown(parent, 0, -parent.getHeight());		
	}
}
