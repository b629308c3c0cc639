/*
 * Drives the whole path from the launcher to the screensaver in Robolectric with native graphics.
 * startService grants the use right, clicks the use entry and builds the service from the intent
 * it started. start() then writes the effect settings to user_pref, broadcasts screen-off and
 * builds ScreenSaverActivity from the activity intent that follows. The tests render the SaverView
 * into a Bitmap to check pixel colours, touch it with made-up MotionEvents and read positions back
 * from user_pref.
 */
package com.fentalix.screensaver.tsj4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.util.TimeFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSaverTest {

	/**
	 * Opaque ARGB values compared exactly with drawn pixels, so a blended pixel does not match.
	 */
	private static final int RED = 0xffff0000, ORANGE = 0xffffa500,
			YELLOW = 0xffffff00, GOLD = 0xffffd700;

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("user_pref", Context.MODE_PRIVATE);

	/** The service as the use entry starts it, once this test's own call has granted the use right. */
	private ServiceController<ScreenSaverService> startService() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		launch.manager.grantUseRight();
		launch.findViewById(R.string.use_screensaver_layout_id).performClick();
		// Builds the service from the very intent the click queued, then delivers one start
		// command with flags 0 and start id 1.
		return Robolectric.buildService(ScreenSaverService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
	}

	private Intent screenOff() {
		// idle() lets the screen-off receiver run; getNextStartedActivity returns null when it
		// started nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The screensaver as the screen-off receiver starts it: picture at 100,100, clock at 20,400. */
	private ScreenSaverActivity start(boolean snow) {
		startService();
		// commit() writes synchronously, so the activity built next reads these values; timer_x 20
		// and timer_y 400 put the clock where the pixel checks look.
		prefs.edit().putInt("bg_index", 0).putBoolean("snow_islive", snow).putInt("click_rate", 1)
				.putInt("timer_text_color", 4).putInt("timer_x", 20).putInt("timer_y", 400).commit();
		return Robolectric.buildActivity(ScreenSaverActivity.class, screenOff()).setup().get();
	}

	/** The background as 1.jpg decodes, which bg_index 0 names. */
	private int background() throws IOException {
		// The top-left pixel of the decoded image is taken as the colour most of the screen should
		// show.
		return BitmapFactory.decodeStream(app.getAssets().open("1.jpg")).getPixel(0, 0);
	}

	private static View saverView(ScreenSaverActivity activity) {
		// The SaverView is the first child of main_layout.
		return ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(0);
	}

	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int count(Bitmap bitmap, int color, int left, int top, int right, int bottom) {
		int found = 0;
		// right and bottom are exclusive bounds.
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (bitmap.getPixel(x, y) == color) {
					found++;
				}
			}
		}
		return found;
	}

	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Before
	public void giveMediaInfo() {
		// ShadowMediaPlayer needs media info for a data source before it can be prepared; every
		// source here gets a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void serviceDisablesKeyguardAndStartsTheScreensaverOnScreenOff() {
		ServiceController<ScreenSaverService> controller = startService();
		KeyguardManager.KeyguardLock lock = controller.get().keyguardLock;
		// A second start command, with id 2, must leave the keyguard disabled.
		controller.startCommand(0, 2);
		assertFalse(shadowOf(lock).isEnabled());

		assertEquals(ScreenSaverActivity.class.getName(), screenOff().getComponent().getClassName());
		// One screen-off starts exactly one activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		controller.destroy();
		// Destroying the service re-enables the keyguard and stops screen-off from starting
		// anything.
		assertTrue(shadowOf(lock).isEnabled());
		assertNull(screenOff());
	}

	@Test
	public void screenShowsItsEffectsAndEndsOnlyOnTheRotatingPicture() throws IOException {
		ScreenSaverActivity activity = start(true);
		View view = saverView(activity);
		Bitmap screen = draw(view);
		int width = view.getWidth(), height = view.getHeight();

		// More than half of all pixels must match the background; at 480 by 800 that is over
		// 192000.
		assertTrue(count(screen, background(), 0, 0, width, height) > width * height / 2);
		assertTrue(count(screen, Color.WHITE, 0, 0, width, height) > 0);
		// 190,190 lies inside the picture placed at 100,100.
		assertEquals(RED, screen.getPixel(190, 190));
		// The band from y 340 to 440 holds the clock text, which draws above its baseline at 400.
		assertTrue(count(screen, YELLOW, 20, 340, width, 440) > 0);
		assertTrue(TimeFormatter.format(0).matches("\\d\\d:\\d\\d"));

		// Back down and back up must not end the screensaver.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// A press and release inside the picture must end it.
		touch(view, MotionEvent.ACTION_DOWN, 150, 150);
		touch(view, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void effectsFollowTheTouches() throws IOException {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		View view = saverView(start(false));
		// Two players exist once the screen is up; the checks below treat index 0 as the click
		// sound and index 1 as the swipe sound.
		assertEquals(2, players.size());

		// a finger move leaves a trail
		touch(view, MotionEvent.ACTION_DOWN, 200, 300);
		touch(view, MotionEvent.ACTION_MOVE, 250, 300);
		touch(view, MotionEvent.ACTION_MOVE, 290, 300);
		// 270,300 lies on the path between the two moves.
		assertNotEquals(background(), draw(view).getPixel(270, 300));

		// a press on the rotating picture switches its set; a drag moves it
		assertEquals(RED, draw(view).getPixel(190, 190));
		touch(view, MotionEvent.ACTION_DOWN, 150, 150);
		assertEquals(ORANGE, draw(view).getPixel(190, 190));
		touch(view, MotionEvent.ACTION_MOVE, 160, 170);
		touch(view, MotionEvent.ACTION_UP, 160, 170);
		// The moved picture's place is checked against exact saved values.
		assertEquals(112, prefs.getInt("rotate_picture_x", -1));
		assertEquals(122, prefs.getInt("rotate_picture_y", -1));

		// a drag of the clock from its time digits, above the baseline, saves its place
		touch(view, MotionEvent.ACTION_DOWN, 40, 385);
		touch(view, MotionEvent.ACTION_MOVE, 60, 385);
		touch(view, MotionEvent.ACTION_UP, 60, 385);
		// Defaults of 100 and 400 make a missing key fail.
		assertTrue(prefs.getInt("timer_x", 100) < 20);
		assertNotEquals(400, prefs.getInt("timer_y", 400));

		// with click_rate 1 a press shows the click picture and plays its sound
		touch(view, MotionEvent.ACTION_DOWN, 250, 60);
		assertEquals(GOLD, draw(view).getPixel(250, 60));
		assertTrue(players.get(0).isPlaying());

		// only a swipe wider than a sixth of the screen plays the swipe sound
		touch(view, MotionEvent.ACTION_DOWN, 200, 250);
		// At a width of 480 a sixth is 80: lifting at 120 is exactly 80 away and plays nothing,
		// while lifting at 110 is 90 away and plays the sound.
		touch(view, MotionEvent.ACTION_UP, 200 - view.getWidth() / 6, 250);
		assertFalse(players.get(1).isPlaying());
		touch(view, MotionEvent.ACTION_DOWN, 200, 250);
		touch(view, MotionEvent.ACTION_UP, 190 - view.getWidth() / 6, 250);
		assertTrue(players.get(1).isPlaying());
	}
}
