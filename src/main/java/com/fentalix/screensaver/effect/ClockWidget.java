/*
 * Draws the time with a half-size date line centred beneath it at a stored position, and lets the
 * user drag that block and save its new position. The constructor reads the colour, size, position
 * and flags from "user_pref", loads an asset font and measures both texts once to size the touch
 * box. Draw formats and measures both texts again on every frame. onTouch starts a drag on a
 * finger-down inside the box, follows each move while pressed, and writes the position back on a
 * finger-up inside the box.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.fentalix.util.TimeFormat;
import com.fentalix.util.TimeFormatter;

public final class ClockWidget {

	private Paint paint;
	private Context context;
	private final int padding = 10;
	/**
	 * enabled switches the whole widget on or off; locked must be true for onTouch to move the
	 * clock at all.
	 */
	private boolean enabled, locked;
	private int textSize;

	private int width, height;
	// The time's height above its baseline y, where the touch box starts.
	private int timeHeight;

	private int x;
	private int y;
	private boolean pressed = false;
	private int color;
	private int now;
	private String timeText, dateText;

	public ClockWidget(Context context) {
		this.context = context;

		paint = new Paint();

		if (this.context != null) {
			
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);

			enabled = prefs.getBoolean("timer_islive", true);
			locked = prefs.getBoolean("timer_islock", true);
			
			// The stored index picks one of five colours; any other value leaves color at its
			// default 0.
			int textColor = prefs.getInt("timer_text_color", 0);
			switch(textColor){
			case 0:
				color = Color.WHITE;
				break;
			case 1:
				color = 0xffff00ff;
				break;
			case 2:
				color = Color.BLACK;
				break;
			case 3:
				color = Color.GRAY;
				break;
			case 4:
				color = Color.YELLOW;
				break;
			default:
				break;
			}
			
			x = prefs.getInt("timer_x", 100);
			y = prefs.getInt("timer_y", 100);
			textSize = prefs.getInt("timer_text_size", 50);
		}

		paint.setColor(color);

		paint.setAntiAlias(true);

		paint.setStrokeWidth(2);

		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setStyle(Paint.Style.FILL);

		final Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
				"fonts/en1.ttf");
		if (tf != null) {
			paint.setTypeface(tf);
			paint.setFakeBoldText(true);
		}
		
		timeText = TimeFormatter.format(now);
		Rect timeRect = new Rect();
		paint.setTextSize(textSize);
		paint.getTextBounds(timeText, 0, timeText.length(), timeRect);
		
		width = timeRect.width();
		height = timeRect.height();
		timeHeight = height;
		
		dateText = TimeFormatter.format(TimeFormat.EMonthDateWeek);
		
		Rect dateRect = new Rect();
		// Integer division gives the date half the size: a text size of 50 gives 25, and 51 also
		// gives 25.
		paint.setTextSize(textSize / 2);
		paint.getTextBounds(dateText, 0, dateText.length(), dateRect);
		
		// touch area covers the time line and the date line below it
		if (width < dateRect.width()) width = dateRect.width();
		// Example: time bounds of 120x36 and date bounds of 140x18 give a box 140 wide and 36 + 18
		// + 10 = 64 tall.
		height += (dateRect.height() + padding);
	}
	

	public final void draw(Canvas canvas) {

		if (enabled) {
			
			timeText = TimeFormatter.format(now);

			Rect timeRect = new Rect();
			paint.setTextSize(textSize);
			paint.getTextBounds(timeText, 0, timeText.length(), timeRect);


			// drawText treats y as the baseline, so the time extends upward from y; onTouch uses
			// timeHeight to account for this.
			canvas.drawText(timeText, x, y, paint);

			dateText = TimeFormatter.format(TimeFormat.EMonthDateWeek);


			paint.setTextSize(textSize / 2);
			Rect dateRect = new Rect();
			paint.getTextBounds(dateText, 0, dateText.length(), dateRect);

			// date is centred under the time
			canvas.drawText(dateText, x + (timeRect.width() - dateRect.width()) / 2, y
					+ timeRect.height() + padding, paint);

		}
	}

	public final void onTouch(MotionEvent event) {
		if (enabled) {
			if (locked) {

				int cursorX = (int) event.getX();
				int cursorY = (int) event.getY();

				// Clearing pressed on any finger-up, inside the box or not, means a later move
				// cannot drag until a new finger-down lands in the box.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					pressed = false;
				}

				if (cursorX > x && cursorX < x + width) {
					// The box starts at the top of the time text and runs down by the full height.
					// With y 100, timeHeight 36 and height 64, only rows strictly between 64 and
					// 128 count.
					if (cursorY > y - timeHeight && cursorY < y - timeHeight + height) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							pressed = false;
							// commit writes synchronously, so the save runs on the thread that
							// delivers the touch event.
							context
									.getSharedPreferences("user_pref",
											Context.MODE_PRIVATE).edit()
									.putInt("timer_x", x).putInt("timer_y", y)
									.commit();
						}

						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							if (pressed) {
								// Moves are only handled while the finger is inside the current
								// box, so a swipe that leaves the box stops the drag from
								// following.
								x = cursorX - width / 2;
								// Centres the box on the finger, then adds timeHeight back because
								// y is the baseline, not the box top. A finger at (300, 200) with
								// a 140x64 box gives x 230 and y 200 - 32 + 36 = 204.
								y = cursorY - height / 2 + timeHeight;
							}
						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							pressed = true;
						}
					}
				}
			}
		}
	}
}
