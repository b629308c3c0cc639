/*
 * Plays looping frame animations made of several sets of bitmaps, loaded from consecutive drawable
 * ids, at a stored position that can be dragged. GroupSizes gives the number of frames in each
 * set. Draw shows each frame for two calls, wraps within the current set, and moves to the next
 * set after a fixed count of calls. A finger-down inside the picture also jumps to the next set
 * and starts a drag. A finger-up inside saves the position and notifies the listener.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.fentalix.screensaver.listener.FinishListener;
import com.fentalix.screensaver.particle.GroupSizes;
import com.fentalix.screensaver.tsj4.R;

public final class RotatingPicture {

	private Context context;
	/**
	 * Rows are sets and columns are frames; rows shorter than the longest set end in nulls, so
	 * frameIndex must stay below the current set's size.
	 */
	private Bitmap[][] frames;
	private boolean enabled;

	private final int frameRepeat = 2;
	private int tick = 0;
	/**
	 * A set lasts 201 draw calls: frameCounter counts up from 0 to 200, and the call that finds it
	 * equal resets it and advances the set.
	 */
	private int frameDelay = 200;
	private int frameCounter = 0;
	private int frameIndex = 0;
	private int setIndex = 0;

	private boolean dragging = false;

	private int x, y, width, height;
	private Rect dstRect, srcRect;

	private boolean locked;

	private FinishListener listener;

	public RotatingPicture(Context context, FinishListener listener) {

		this.context = context;
		this.listener = listener;

		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			enabled = prefs.getBoolean("rotate_picture_islive", true);
			locked = prefs.getBoolean("rotate_picture_islock", true);
			x = prefs.getInt("rotate_picture_x", 100);
			y = prefs.getInt("rotate_picture_y", 100);

		}
		loadFrames();

		// Size comes from the first frame of the first set here; draw refreshes it from each frame
		// in turn.
		if (frames != null && frames.length > 0) {
			width = frames[0][0].getWidth();
			height = frames[0][0].getHeight();
		}

		dstRect = new Rect(x, y, x + width, y + height);
		srcRect = new Rect(0, 0, width, height);

	}

	private void loadFrames() {

		// The inner dimension is the largest set size, 58 with the current table.
		int frameCount = 0;
		for (int i = 0; i < GroupSizes.groupSizes.length; i++) {
			if (frameCount < GroupSizes.groupSizes[i])
				frameCount = GroupSizes.groupSizes[i];
		}

		frames = new Bitmap[GroupSizes.groupSizes.length][frameCount];

		if (this.context != null) {

			// offset runs on across all sets, so with the current sizes the second set starts at
			// snow_r0_00 + 38.
			int offset = 0;
			for (int i = 0; i < GroupSizes.groupSizes.length; i++) {
				for (int j = 0; j < GroupSizes.groupSizes[i]; j++) {
					// frame drawables have consecutive resource ids starting here
					BitmapDrawable source = (BitmapDrawable) context
							.getResources().getDrawable(
									R.drawable.snow_r0_00 + offset);

					Bitmap value = source.getBitmap();
					frames[i][j] = value;

					offset++;
				}
			}
		}

	}

	private void advanceSet() {
		// Wraps from the last set back to 0; resetting frameIndex keeps a shorter set from being
		// indexed past its end.
		if (setIndex == GroupSizes.groupSizes.length - 1) {
			setIndex = 0;
		} else {
			setIndex++;
		}
		frameIndex = 0;
	}

	public final void draw(Canvas canvas, Paint paint) {

		if (enabled) {

			if (frameDelay == frameCounter) {
				frameCounter = 0;
				advanceSet();
			} else {
				frameCounter++;
			}

			canvas.drawBitmap(frames[setIndex][frameIndex], srcRect, dstRect,
					paint);
			tick++;

			// With frameRepeat 2, one loop of a 38-frame set takes 76 draw calls.
			if (frameRepeat == tick) {
				tick = 0;
				if (frameIndex == GroupSizes.groupSizes[setIndex] - 1) {
					frameIndex = 0;
				} else {
					frameIndex++;
				}
			}

			// Size is taken from the frame the next call will draw, so the rectangles fit it even
			// when frames differ in size.
			width = frames[setIndex][frameIndex].getWidth();
			height = frames[setIndex][frameIndex].getHeight();

			dstRect = new Rect(x, y, x + width, y + height);
			srcRect = new Rect(0, 0, width, height);

		}
	}

	public final void onTouch(MotionEvent event) {
		if (enabled) {
			if (locked) {
				int cursorX = (int) event.getX();
				int cursorY = (int) event.getY();

				// The hit test uses strict bounds, so the picture's edge pixels do not count as
				// inside.
				if (cursorX > x && cursorX < x + width) {
					if (cursorY > y && cursorY < y + height) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							context
									.getSharedPreferences("user_pref",
											Context.MODE_PRIVATE).edit()
									.putInt("rotate_picture_x", x).putInt(
											"rotate_picture_y", y).commit();

							dragging = false;

							if (listener != null)
								listener.onFinish();
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							if (dragging) {
								// Centres the picture on the finger: a 100x80 frame under a finger
								// at (300, 200) is placed at (250, 160).
								x = cursorX - width / 2;
								y = cursorY - height / 2;

								dstRect = new Rect(x, y, x + width, y + height);
								srcRect = new Rect(0, 0, width, height);
							}
						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Resetting the counter gives the newly chosen set a full 201-call
							// interval before draw advances it again.
							frameCounter = 0;
							advanceSet();
							dragging = true;
						}
					}
				}
			}
		}
	}
}
