/*
 * Shows the usage note in a message dialog when its menu item is clicked.
 */
package com.fentalix.screensaver.tsj4;

import android.view.View;

import com.fentalix.tools.MessageDialog;

final class UseNoteClickListener implements View.OnClickListener{

    final LaunchActivity 	activity;
	
    UseNoteClickListener(final LaunchActivity 	launchActivity) {
		this.activity = launchActivity;
	}
	/**
     * {@inheritDoc}.
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
	@Override
	public final void onClick(final View v) 
	{
		// Single-button dialog: title use_note, message use_note_message and button i_know, with
		// null for the second button.
		new MessageDialog(this.activity.context,
				this.activity.context.getString(R.string.use_note),
				this.activity.context.getString(R.string.use_note_message),
				this.activity.context.getString(R.string.i_know),
				null);		
	}
}
