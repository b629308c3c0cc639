/*
 * The constructor reads ConfigStore.groups once, so the groups must be loaded and non-empty before
 * it runs, and groups added later do not appear. A group entry's click calls showItems, which
 * rebuilds subLayout from that group's items. An item's click steps the shared Item, relabels its
 * own row and saves every group through XmlSettingsLoader.
 */
package com.fentalix.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.config.ConfigStore;
import com.fentalix.tools.XmlSettingsLoader;
import com.fentalix.util.BitmapLoader;

import java.io.IOException;

/**
 * The settings popup, built from ConfigStore.groups: a row with one entry per group and, below it,
 * the chosen group's items with their values. A press on an item steps its value.
 */
public class MenuPopupWindow extends PopupWindow {

	private Activity activity;
	private int textSize;
	private int itemWidth;
	private LinearLayout subLayout;

	public MenuPopupWindow(Activity activity, PopupLayoutType type, int textSize, int width,
			int height, int itemWidth, String backgroundAsset) {
		super(width, height);
		this.activity = activity;
		this.textSize = textSize;
		this.itemWidth = itemWidth;
		setBackgroundDrawable(new BitmapDrawable(activity.getResources(), BitmapLoader.load(
				activity, backgroundAsset)));
		setFocusable(true);

		LinearLayout groupLayout = new LinearLayout(activity);
		for (final ConfigStore.Group group : ConfigStore.groups) {
			TextView entry = newEntry(group.getName());
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showItems(group);
				}
			});
			groupLayout.addView(entry);
		}
		HorizontalScrollView groupRow = new HorizontalScrollView(activity);
		groupRow.addView(groupLayout);

		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(groupRow);
		subLayout = new LinearLayout(activity);
		// subLayout always exists, so showItems can fill it, but it joins the content only for
		// EHaveSubLayout.
		if (type == PopupLayoutType.EHaveSubLayout) {
			content.addView(subLayout);
		}
		setContentView(content);
		// Starts on the first group's items; get(0) throws if there are no groups.
		showItems(ConfigStore.groups.get(0));
	}

	private TextView newEntry(String text) {
		TextView entry = new TextView(activity);
		entry.setText(text);
		// COMPLEX_UNIT_PX takes textSize as raw pixels, not scaled units.
		entry.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		entry.setTextColor(Color.BLACK);
		entry.setWidth(itemWidth);
		return entry;
	}

	/**
	 * An item named Snow whose value shows On reads "Snow: On".
	 */
	private static String label(ConfigStore.Item item) {
		return item.getName() + ": " + item.getText();
	}

	private void showItems(ConfigStore.Group group) {
		// Clears the previous group's rows, so switching groups replaces them instead of
		// appending.
		subLayout.removeAllViews();
		for (final ConfigStore.Item item : group.getItems()) {
			final TextView entry = newEntry(label(item));
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.step();
					entry.setText(label(item));
					// A failed save is only printed, so the stepped value stays in memory but not
					// on disk.
					try {
						new XmlSettingsLoader(activity).save();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			subLayout.addView(entry);
		}
	}
}
