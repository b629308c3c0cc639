/*
 * Copies ConfigStore.groups into the private "user_pref" shared preferences under fixed keys.
 * Integer values are stored unchanged. Flag values become booleans: 0 is false and any other value
 * is true, so 2 is stored as true. ConfigStore must already hold groups 0 to 4 with the items read
 * here. LaunchActivity calls this at startup and on each pause.
 */
package com.fentalix.screensaver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.config.ConfigStore;

/**
 * Saves the user's settings to a preferences file.
 */
public final class SettingsWriter {
	/**
	 * Used only to open the preferences file.
	 */
	private Context context;

	public SettingsWriter(Context context) {
		this.context=context;
	}

	/**
	 * Save the configurations set by user.
	 */
	@SuppressWarnings("boxing")
	public void saveSettings() {
		
		// Creates/Opens an configuration file
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		// All puts go through one editor and take effect together at commit.
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		
		// Raw value of group 0, item 0.
		sharedPreferencesEditor.putInt("bg_index", ConfigStore.groups.get(0).getItems().get(0).getValue());

		// Group 1, items 0 and 1, feed finger_slip_locus_islive and slip_sound_islive.
		if (ConfigStore.groups.get(1).getItems().get(0).getValue() == 0)
			sharedPreferencesEditor.putBoolean("finger_slip_locus_islive", false);
		else
			sharedPreferencesEditor.putBoolean("finger_slip_locus_islive", true);

		if (ConfigStore.groups.get(1).getItems().get(1).getValue() == 0)
			sharedPreferencesEditor.putBoolean("slip_sound_islive", false);
		else
			sharedPreferencesEditor.putBoolean("slip_sound_islive", true);

		// Group 2 gives two flags (items 0 and 1) and the raw click_rate (item 2).
		if (ConfigStore.groups.get(2).getItems().get(0).getValue() == 0)
			sharedPreferencesEditor.putBoolean("click_picture_islive", false);
		else
			sharedPreferencesEditor.putBoolean("click_picture_islive", true);

		if (ConfigStore.groups.get(2).getItems().get(1).getValue() == 0)
			sharedPreferencesEditor.putBoolean("click_sound_islive", false);
		else
			sharedPreferencesEditor.putBoolean("click_sound_islive", true);

		sharedPreferencesEditor.putInt("click_rate", ConfigStore.groups.get(2).getItems().get(2).getValue());

		// Group 3 has a single flag, snow_islive.
		if (ConfigStore.groups.get(3).getItems().get(0).getValue() == 0)
			sharedPreferencesEditor.putBoolean("snow_islive", false);
		else
			sharedPreferencesEditor.putBoolean("snow_islive", true);

		// Group 4 gives timer_islive, timer_islock and the raw timer_text_color.
		if (ConfigStore.groups.get(4).getItems().get(0).getValue() == 0)
			sharedPreferencesEditor.putBoolean("timer_islive", false);
		else
			sharedPreferencesEditor.putBoolean("timer_islive", true);

		if (ConfigStore.groups.get(4).getItems().get(1).getValue() == 0)
			sharedPreferencesEditor.putBoolean("timer_islock", false);
		else
			sharedPreferencesEditor.putBoolean("timer_islock", true);

		sharedPreferencesEditor.putInt("timer_text_color", ConfigStore.groups.get(4).getItems().get(2).getValue());

		// commit writes synchronously on the calling thread.
		sharedPreferencesEditor.commit();
    }
}
