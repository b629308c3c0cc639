/*
 * On a finger-down, with a chance of one in the stored click rate, places a picture centred on the
 * touch point and plays a sound file from the assets. Draw then paints that picture at the last
 * chosen spot on every frame until the next hit moves it. All settings are read once from the
 * "user_pref" preferences in the constructor. One player is reset and reused for each sound.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.fentalix.screensaver.tsj4.R;

import java.util.Random;

public final class ClickEffect {

	private MediaPlayer player = null;
	private Context context;
	private Random random;

	private String soundFile;
	private boolean soundLive;

	private Bitmap picture;
	private boolean pictureLive;

	private int pictureWidth, pictureHeight;
	/**
	 * -1 means no hit has happened yet; draw tests touchX against it, and both coordinates are
	 * always set together.
	 */
	private int touchX = -1, touchY = -1;

	private Rect dstRect, srcRect;

	/**
	 * 100 means about one touch in a hundred triggers, and 1 means every touch does; 0 turns the
	 * effect off, and the check before nextInt keeps nextInt(0) from throwing.
	 */
	private int clickRate;

	public ClickEffect(Context context) {

		this.context = context;

		random = new Random();

		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setVolume(0.5f, 0.5f);

		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			pictureLive = prefs.getBoolean("click_picture_islive", true);
			clickRate = prefs.getInt("click_rate", 100);
			soundLive = prefs.getBoolean("click_sound_islive", true);
			soundFile = prefs.getString("click_sound_file_name", "glass.wav");
		}

		if (this.context != null) {
			picture = ((BitmapDrawable) this.context.getResources().getDrawable(
					R.drawable.click)).getBitmap();
		}

		if (picture != null) {
			pictureWidth = picture.getWidth();
			pictureHeight = picture.getHeight();
		}

		// Built from the -1 placeholders so the rectangles exist before any touch; the first hit
		// replaces them.
		dstRect = new Rect(touchX, touchY, touchX + pictureWidth,
				touchY + pictureHeight);
		srcRect = new Rect(0, 0, pictureWidth, pictureHeight);

	}

	public final void draw(Canvas canvas, Paint paint) {
		if (pictureLive) {
			if (touchX != -1) {
				canvas.drawBitmap(picture, srcRect, dstRect, paint);
			}
		}
	}

	public final void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (clickRate != 0 && random.nextInt(clickRate) == 0) {
				int cursorX = (int) event.getX();
				int cursorY = (int) event.getY();

				// Subtracting half the picture size centres it: a 40x40 picture tapped at (200,
				// 300) is drawn from (180, 280) to (220, 320).
				touchX = cursorX - pictureWidth / 2;
				touchY = cursorY - pictureHeight / 2;

				dstRect = new Rect(touchX, touchY, touchX + pictureWidth,
						touchY + pictureHeight);
				srcRect = new Rect(0, 0, pictureWidth, pictureHeight);

				if (soundLive) {
					// The file name comes from prefs. A failure is only printed; prepare still
					// runs, and start runs only once prepared.
					// a new source needs an idle player
					player.reset();
					try {
						AssetFileDescriptor afd = context.getAssets().openFd(
								soundFile);
						player.setDataSource(afd.getFileDescriptor(), afd
								.getStartOffset(), afd.getLength());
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

					// A new listener is set after every played sound, replacing the one set before
					// it.
					player
							.setOnCompletionListener(new ClickSoundListener(
									this));
				}
			}
		}
	}
}
