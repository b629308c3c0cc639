/*
 * The caller's id lets an activity find the row with findViewById, and the fixed id 0 then finds
 * the label inside the row.
 */
package com.fentalix.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable menu row with the given id, holding a TextView with id 0 that shows the text.
 */
public class MenuItemLayout extends LinearLayout {

	public MenuItemLayout(Context context, int id, int textId) {
		super(context);
		setId(id);
		setClickable(true);
		TextView textView = new TextView(context);
		textView.setId(0);
		// setText(int) takes a string resource id, so textId must name one.
		textView.setText(textId);
		textView.setTextSize(24);
		textView.setPadding(24, 16, 24, 16);
		addView(textView);
	}
}
