/*
 * Each test builds a fresh LaunchActivity with Robolectric and clicks menu rows found by view ids
 * that reuse R.string ids. It reads their labels through the inner TextView with id 0 and checks
 * the outcome through shadows: dialogs, toasts, started or stopped services and user_pref. Where a
 * click or the start-up leaves work queued on the main thread, idle() runs it before the check.
 */
package com.fentalix.screensaver.tsj4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	private static LaunchActivity launch() {
		// setup() takes the activity through create, start, resume and visible, so the menu is
		// laid out and clickable.
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	private static TextView label(LaunchActivity activity, int layoutId) {
		// The row first, then its label, since MenuItemLayout puts the TextView with id 0 inside
		// the row.
		return (TextView) activity.findViewById(layoutId).findViewById(0);
	}

	@Test
	public void launchShowsSpinnerUntilLoadedSavesSettingsAndShowsTheMenu() {
		// Built without setup, so the state between create and start can be checked.
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class);
		controller.create();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog shown during create closes only once the queued main-thread work has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		LaunchActivity activity = controller.start().resume().visible().get();
		SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		// The -1 defaults make a missing key fail; the expected numbers are what launching wrote
		// to user_pref.
		assertEquals(1, prefs.getInt("bg_index", -1));
		assertEquals(100, prefs.getInt("click_rate", -1));
		// With a false default, only a written true passes.
		assertTrue(prefs.getBoolean("snow_islive", false));
		assertEquals(0, prefs.getInt("timer_text_color", -1));

		assertEquals(activity.getString(R.string.use_screensaver),
				label(activity, R.string.use_screensaver_layout_id).getText().toString());
		assertEquals(activity.getString(R.string.setting),
				label(activity, R.string.setting_layout_id).getText().toString());
		assertEquals(activity.getString(R.string.use_note),
				label(activity, R.string.use_note_layout_id).getText().toString());
	}

	@Test
	public void useScreensaverWithoutUseRightShowsTheNoteAndStartsNothing() {
		LaunchActivity activity = launch();
		ViewGroup mainLayout = (ViewGroup) activity.findViewById(R.id.MainLayout);
		// The child count before the click, to show that the click adds exactly one view.
		int children = mainLayout.getChildCount();

		activity.findViewById(R.string.use_screensaver_layout_id).performClick();

		assertEquals(children + 1, mainLayout.getChildCount());
		// Without the use right, no service start is queued and the row's text stays the same.
		assertNull(shadowOf(activity).getNextStartedService());
		assertEquals(activity.getString(R.string.use_screensaver),
				label(activity, R.string.use_screensaver_layout_id).getText().toString());
	}

	@Test
	public void useScreensaverWithUseRightStartsAndThenStopsTheService() {
		LaunchActivity activity = launch();
		// Gives the use right through the activity's manager field before the first click.
		activity.manager.grantUseRight();
		View entry = activity.findViewById(R.string.use_screensaver_layout_id);

		entry.performClick();
		// getNextStartedService takes the intent off the queue, so a later call sees only newer
		// starts.
		assertEquals(ScreenSaverService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertEquals(activity.getString(R.string.use_screensaver_success_note),
				ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.close_screensaver),
				label(activity, R.string.use_screensaver_layout_id).getText().toString());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(activity, ScreenSaverService.class);
		// The shadow ActivityManager reports only the services that setServices gives it, so the
		// test lists the started service itself before the second click.
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		entry.performClick();
		assertEquals(ScreenSaverService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals(activity.getString(R.string.use_screensaver),
				label(activity, R.string.use_screensaver_layout_id).getText().toString());
	}

	@Test
	public void useNoteShowsTheMessageWithOneButton() {
		LaunchActivity activity = launch();
		activity.findViewById(R.string.use_note_layout_id).performClick();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.use_note_message),
				shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.i_know),
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Only one button text was given, so the negative button exists but is GONE.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets a dismissal posted to the main thread run before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backAsksBeforeQuitting() {
		LaunchActivity activity = launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		activity.dispatchKeyEvent(back);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the app open and the activity unfinished.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(back);
		// Each back press opens a new dialog, so the latest one is fetched again.
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.quit_dialog_message),
				shadowOf(dialog).getMessage().toString());
		// The positive button finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
