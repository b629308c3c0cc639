/*
 * Checks the settings path end to end. The popup opened from the setting entry steps an item in
 * ConfigStore, and the step reaches user_pref when the activity pauses. After the in-memory groups
 * and user_pref are wiped, a fresh launch restores the value from the private settings file. A
 * second test calls the loader directly to check stepping and that a failed parse leaves the
 * groups untouched.
 */
package com.fentalix.screensaver.tsj4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentalix.config.ConfigStore;
import com.fentalix.tools.XmlSettingsLoader;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingChosenInThePopupReachesUserPrefAndSurvivesARestart() {
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
		LaunchActivity activity = controller.get();

		activity.findViewById(R.string.setting_layout_id).performClick();
		assertTrue(activity.menuPopup.isShowing());
		int[] mainLayoutTop = new int[2];
		activity.findViewById(R.id.MainLayout).getLocationOnScreen(mainLayoutTop);
		ViewGroup content = (ViewGroup) activity.menuPopup.getContentView();
		// The popup window's y must equal MainLayout's top on screen, so the popup opens at the
		// menu's top edge.
		assertEquals(mainLayoutTop[1],
				((WindowManager.LayoutParams) content.getRootView().getLayoutParams()).y);

		// content's first child is the scrolling row, whose only child holds one entry per group.
		ViewGroup groupRow = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(5, groupRow.getChildCount());
		assertEquals("Snow", ((TextView) groupRow.getChildAt(3)).getText().toString());
		groupRow.getChildAt(3).performClick();
		// content's second child is the items layout, and its first row is the Snow item.
		TextView snowItem = (TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
		assertEquals("Snow: On", snowItem.getText().toString());
		snowItem.performClick();
		assertEquals("Snow: Off", snowItem.getText().toString());

		// Read after pause, so user_pref must be written no later than the activity pausing.
		controller.pause();
		SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		assertFalse(prefs.getBoolean("snow_islive", true));

		controller.stop().destroy();
		// Wiping both the in-memory groups and user_pref leaves the private settings file as the
		// only place the Off value can come from.
		ConfigStore.groups.clear();
		prefs.edit().clear().commit();
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertFalse(prefs.getBoolean("snow_islive", true));
	}

	@Test
	public void settingsFileRules() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		XmlSettingsLoader loader = new XmlSettingsLoader(context);
		loader.load();
		assertEquals(5, ConfigStore.groups.size());

		// stepping wraps round from the last allowed value to the first
		ConfigStore.Item rate = ConfigStore.groups.get(2).getItems().get(2);
		assertEquals(100, rate.getValue());
		rate.step();
		assertEquals(1, rate.getValue());
		rate.step();
		assertEquals("10", rate.getText());

		// a value that is not a number throws, and the groups stay as they were
		OutputStream out = context.openFileOutput("settings.xml", Context.MODE_PRIVATE);
		// "on" is not a number, so parseInt throws while the five groups loaded earlier are still
		// in place.
		out.write("<settings><group name=\"Snow\"><item name=\"Snow\" value=\"on\" values=\"0,1\" texts=\"Off,On\"/></group></settings>"
				.getBytes("utf-8"));
		out.close();
		try {
			loader.load();
			fail();
		} catch (NumberFormatException expected) {
			// Still five groups, because load() copies into ConfigStore.groups only after a full
			// parse.
			assertEquals(5, ConfigStore.groups.size());
		}
	}
}
