/*
 * Animates a fixed pool of snowflakes, drawn from three bitmaps, over the default display. reset
 * fills the pool with random kinds, speeds and positions and marks about half of them active. Each
 * draw call moves the active flakes, retires those that leave their area and respawns inactive
 * ones at the top, then paints the active ones. The snow_islive setting gates both updating and
 * painting, while the public enabled flag gates only the update and reset.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.screensaver.particle.Snowflake;
import com.fentalix.screensaver.tsj4.R;

import java.util.Random;

public final class SnowEffect {

	private int flakeCount = 60;
	
	private Snowflake[] flakes;

	private int width;
	private int height;

	private Bitmap[] bitmaps;

	private Context context;

	private Random random;

	public boolean enabled = true;
	
	private boolean snowLive;

	public SnowEffect(Context context) {

		this.context = context;

		if (this.context != null) {
			
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			
			snowLive = prefs.getBoolean("snow_islive", true);
			
		}

		Display display = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		random = new Random();

		bitmaps = new Bitmap[3];

		if (this.context != null) {
			bitmaps[0] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow_s)).getBitmap();
			bitmaps[1] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow_m)).getBitmap();
			bitmaps[2] = ((BitmapDrawable) this.context.getResources()
					.getDrawable(R.drawable.snow_b)).getBitmap();
		}

		this.reset();
	}

	public final void reset() {

		flakes = new Snowflake[flakeCount];

		if (enabled) {

			for (int i = 0; i < flakeCount; i++) {

				flakes[i] = new Snowflake();
				
				// The three nested nextInt calls bias the kind toward 0. The size is 1-3, the
				// bound becomes 1..size, and the kind is 0..bound-1, so kind 2 needs a size of 3
				// and then a draw of 2, one chance in 27.
				int flakeSize = random.nextInt(bitmaps.length) + 1;
				int flakeKind = random.nextInt(flakeSize) + 1;
				flakeKind = random.nextInt(flakeKind);

				flakes[i].setKind(flakeKind);

				
				// The speed starts at 1..kind+2; halving and the ~0 (-1) factor make it 0 or -1
				// for kind 0 and 0 to -2 for kind 2.
				int flakeSpeed = random.nextInt(flakeKind + 2) + 1;
				// nextInt(1) is always 0, so the horizontal speed is never positive
				int flakeDir = random.nextInt(1);
				flakeSpeed = (flakeSpeed / 2) * ~flakeDir;
				
				flakes[i].setSpeed(flakeSpeed);

				// Sets the vertical step per draw: kind 0 falls 2-3 pixels and kind 2 falls 6-9,
				// so bigger kinds fall faster.
				int sway = (flakeKind + 1) * 2;
				sway = sway + random.nextInt(flakeKind + 2);

				flakes[i].setSway(sway);

				flakes[i].setX(random.nextInt(width));
				// The fall limit is height*4/(6 - kind). On an 800-tall screen kind 0 stops at
				// 533, kind 1 at 640 and kind 2 at 800, so smaller kinds retire higher up.
				flakes[i].setY(random.nextInt(height * 4 / (3 - flakes[i].getKind() + 3) ));
				flakes[i].active = random.nextBoolean();
			}
		}
	}

	public final void draw(Canvas canvas, Paint paint) {

		if (snowLive) {
			if (enabled) {

				for (int i = 0; i < flakeCount; i++) {

					if (!flakes[i].active) {

						int flakeSize = random.nextInt(bitmaps.length) + 1;
						int flakeKind = random.nextInt(flakeSize) + 1;
						flakeKind = random.nextInt(flakeKind);

						flakes[i].setKind(flakeKind);

						int flakeSpeed = random.nextInt(flakeKind + 2) + 1;
						int flakeDir = random.nextInt(1);
						flakeSpeed = (flakeSpeed / 2) * ~flakeDir;
						
						flakes[i].setSpeed(flakeSpeed);

						int sway = (flakeKind + 1) * 2;
						sway = sway + random.nextInt(flakeKind + 2);

						flakes[i].setSway(sway);

						flakes[i].setX(random.nextInt(width));
						// A respawned flake starts at y = -size and moves on the next call.
						flakes[i].setY(-flakes[i].getSize());
						flakes[i].active = true;
					} else {
						flakes[i].setX(flakes[i].getX() + flakes[i].getSpeed());
						
						flakes[i].setY(flakes[i].getY() + flakes[i].getSway());
											
						// A flake retires once it is past either side by more than its size or
						// below its kind's fall limit; it respawns on the following call, not this
						// one.
						if (flakes[i].getX() < -flakes[i].getSize()
								|| flakes[i].getX() > width
										+ flakes[i].getSize()
								|| flakes[i].getY() > height * 4 / (3 - flakes[i].getKind() + 3)
										+ flakes[i].getSize()) {
							flakes[i].active = false;
						}
					}
							
				}
			}
			
			// This loop sits outside the enabled check, so when enabled is false the flakes are
			// still painted where they last stopped.
			for (int i = 0; i < flakeCount; i++) {
				if (flakes[i].active) {
					// kind indexes bitmaps directly, which holds because both reset and respawn
					// keep kinds within 0..2.
					canvas.drawBitmap(bitmaps[flakes[i].getKind()],
							flakes[i].getX(), flakes[i].getY(), paint);
				}
			}
		}
	}
}
