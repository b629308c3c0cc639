/*
 * Every reader and writer shares the one static groups list and the Item objects inside it: the
 * loader appends to each Group's live items list, and step() changes an Item in place, so a change
 * is seen everywhere without copying. An Item finds its position by searching values each time, so
 * values and texts must line up index for index.
 */
package com.fentalix.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings in memory: XmlSettingsLoader fills the groups from the settings file, the settings
 * popup steps their values and SettingsWriter saves them to user_pref.
 */
public final class ConfigStore {

	/**
	 * The settings groups in file order.
	 */
	public static final List<Group> groups = new ArrayList<Group>();

	public static final class Group {
		private final String name;
		private final List<Item> items = new ArrayList<Item>();

		public Group(String name) {
			this.name = name;
		}

		public final String getName() {
			return name;
		}

		public final List<Item> getItems() {
			return items;
		}
	}

	public static final class Item {
		private final String name;
		/**
		 * The allowed values in stepping order, and the word shown for each.
		 */
		private final Integer[] values;
		private final String[] texts;
		private int value;

		public Item(String name, int value, Integer[] values, String[] texts) {
			this.name = name;
			this.value = value;
			this.values = values;
			this.texts = texts;
		}

		public final String getName() {
			return name;
		}

		public final int getValue() {
			return value;
		}

		public final Integer[] getValues() {
			return values;
		}

		public final String[] getTexts() {
			return texts;
		}

		/**
		 * indexOf boxes value and compares with equals, so the first equal entry wins, and a value
		 * missing from values gives -1.
		 */
		private int index() {
			return Arrays.asList(values).indexOf(value);
		}

		/**
		 * The word shown for the current value.
		 */
		public final String getText() {
			// Needs the current value to be in values, since an index of -1 would read texts[-1].
			return texts[index()];
		}

		/**
		 * Steps to the next allowed value; the last one wraps round to the first.
		 */
		public final void step() {
			// With values {1, 10, 100} and value 100: index 2, (2 + 1) % 3 = 0, so value becomes
			// 1. A value missing from the list gives (-1 + 1) % 3 = 0 and also lands on the first.
			value = values[(index() + 1) % values.length];
		}
	}
}
