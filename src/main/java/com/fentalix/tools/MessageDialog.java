/*
 * Everything is set in the constructor, which ends with show(), so creating one displays it;
 * subclasses override onConfirm to react to the first button.
 */
package com.fentalix.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog that shows itself when made. The first button calls onConfirm(); the second, when it is
 * not null, only closes the dialog.
 */
public class MessageDialog extends AlertDialog {

	public MessageDialog(Context context, String title, String message, String button1,
			String button2) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, button1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onConfirm();
			}
		});
		// With button2 null no negative button is set, so the dialog shows a single button.
		if (button2 != null) {
			setButton(BUTTON_NEGATIVE, button2, (DialogInterface.OnClickListener) null);
		}
		// A subclass runs this constructor before its own field initialisers and constructor body,
		// so its fields are still unset when the dialog appears.
		show();
	}

	/**
	 * Called by the first button; closes the dialog.
	 */
	public void onConfirm() {
		dismiss();
	}
}
