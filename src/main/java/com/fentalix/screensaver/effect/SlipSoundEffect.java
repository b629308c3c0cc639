/*
 * Plays a sound file from the assets when a touch ends as a mostly horizontal swipe longer than a
 * sixth of the screen width. The finger-down point is stored and compared with the finger-up
 * point. Settings come from "user_pref" once, at construction, and one player is reset and reused
 * for every sound.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;

public final class SlipSoundEffect {

	private MediaPlayer player = null;
	private boolean soundLive;

	private Context context;

	private int screenWidth;

	private String soundFile;

	/**
	 * Stays at -1 until the first finger-down; a finger-up with no earlier down is measured from
	 * -1.
	 */
	private int downX = -1, downY = -1;

	public SlipSoundEffect(Context context) {

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setVolume(0.5f, 0.5f);

		this.context = context;

		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();

		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);

			soundLive = prefs.getBoolean("slip_sound_islive", true);
			soundFile = prefs.getString("sound_file_name", "snow.mp3");

		}

	}

	public final void onTouch(MotionEvent event) {
		if (soundLive) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = (int) event.getX();
				downY = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				// Integer division sets the threshold: a 720-pixel-wide screen needs a horizontal
				// move of more than 120 pixels.
				if (Math.abs(downX - event.getX()) > screenWidth / 6) {
					// Both sides are floats, so a purely horizontal swipe divides by zero, gives
					// Infinity and passes. dx 200 with dy 100 gives 2 and passes, while dy 250
					// gives 0.8 and fails.
					if (Math.abs(downX - event.getX())
							/ Math.abs(downY - event.getY()) > 1f) {

						if (soundLive) {
							// a new source needs an idle player
							player.reset();
							try {
								AssetFileDescriptor afd = context.getAssets()
										.openFd(soundFile);
								player.setDataSource(afd.getFileDescriptor(),
										afd.getStartOffset(), afd.getLength());
								afd.close();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								player.prepare();
								player.start();
							} catch (Exception e) {
								e.printStackTrace();
							}

							player
									.setOnCompletionListener(new SlipSoundListener(
											this));
						}
					}
				}

			}

		}

	}
}
