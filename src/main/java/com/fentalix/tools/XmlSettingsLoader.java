/*
 * load() reads the app's private copy when one exists and the bundled asset otherwise, collects
 * group and item start tags into a fresh list, and copies that list into ConfigStore.groups only
 * after the whole file has parsed. save() writes the same layout from the groups' current values,
 * so the next load() reads back what the user chose. Each item element needs name, value, values
 * and texts attributes; the last two are comma-separated and of equal length.
 */
package com.fentalix.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.fentalix.config.ConfigStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Reads the settings file into ConfigStore.groups, and saves them back when the user changes one.
 */
public final class XmlSettingsLoader {

	/**
	 * The asset that ships with the app, and the name of the app's own copy in its files folder,
	 * which save() writes and load() reads first, so that what the user chose survives a restart.
	 */
	private static final String FILE_NAME = "settings.xml";

	private Context context;

	public XmlSettingsLoader(Context context) {
		this.context = context;
	}

	/**
	 * Replaces ConfigStore.groups with the file's groups. A malformed file throws, and the groups
	 * are then left as they were.
	 */
	public void load() throws XmlPullParserException, IOException {
		// Once save() has written the private copy, later loads read that copy and not the asset.
		InputStream in = context.getFileStreamPath(FILE_NAME).exists() ? context
				.openFileInput(FILE_NAME) : context.getAssets().open(FILE_NAME);
		List<ConfigStore.Group> groups = new ArrayList<ConfigStore.Group>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				// Only start tags count, and nesting is not checked: an item joins whichever group
				// start tag came last in the file.
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("group".equals(parser.getName())) {
					groups.add(new ConfigStore.Group(parser.getAttributeValue(null, "name")));
				} else if ("item".equals(parser.getName())) {
					// "1,10,100" splits into three strings that parse to 1, 10 and 100; parseInt
					// does not trim, so a space or a non-number throws NumberFormatException.
					String[] values = parser.getAttributeValue(null, "values").split(",");
					Integer[] allowed = new Integer[values.length];
					for (int i = 0; i < values.length; i++) {
						allowed[i] = Integer.parseInt(values[i]);
					}
					// An item must follow at least one group, since groups.size() - 1 is -1
					// otherwise; a missing attribute comes back null, and split then throws.
					groups.get(groups.size() - 1).getItems().add(new ConfigStore.Item(
							parser.getAttributeValue(null, "name"),
							Integer.parseInt(parser.getAttributeValue(null, "value")), allowed,
							parser.getAttributeValue(null, "texts").split(",")));
				}
			}
		} finally {
			// Closes the stream whether parsing finished or threw.
			in.close();
		}
		// groups is final and shared, so its contents are swapped in place instead of the list
		// being replaced.
		ConfigStore.groups.clear();
		ConfigStore.groups.addAll(groups);
	}

	/**
	 * Writes ConfigStore.groups, with their current values, to the app's own copy of the file.
	 */
	public void save() throws IOException {
		// MODE_PRIVATE replaces any earlier copy, so the file always holds the whole current set.
		OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
		try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "utf-8");
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "settings");
			for (ConfigStore.Group group : ConfigStore.groups) {
				serializer.startTag(null, "group").attribute(null, "name", group.getName());
				for (ConfigStore.Item item : group.getItems()) {
					// join writes values and texts comma-separated, the form load() splits; a text
					// holding a comma would come back as two.
					serializer.startTag(null, "item").attribute(null, "name", item.getName())
							.attribute(null, "value", Integer.toString(item.getValue()))
							.attribute(null, "values", TextUtils.join(",", item.getValues()))
							.attribute(null, "texts", TextUtils.join(",", item.getTexts()))
							.endTag(null, "item");
				}
				serializer.endTag(null, "group");
			}
			serializer.endTag(null, "settings");
			serializer.endDocument();
		} finally {
			out.close();
		}
	}
}
