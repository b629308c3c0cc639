/*
 * Two-button quit confirmation opened by Back in LaunchActivity. Confirming runs MessageDialog's
 * own confirm handling first, then LaunchActivity.quitApp.
 */
package com.fentalix.screensaver.tsj4;

import android.content.Context;

import com.fentalix.tools.MessageDialog;

final class QuitDialog extends MessageDialog {
	
	final LaunchActivity 	activity;
	QuitDialog(final LaunchActivity launchActivity, final Context context,
             final String dialogTitle ,final String dialogMessage,final String button1,final String button2) {
	super(context, dialogTitle,dialogMessage,button1,button2);
	this.activity = launchActivity;
	}
	
	@Override
	public final void onConfirm() {
		super.onConfirm();
    	
    	activity.quitApp();
	}
}
