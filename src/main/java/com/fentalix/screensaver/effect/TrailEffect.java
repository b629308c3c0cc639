/*
 * Draws a short coloured trail behind a moving finger. onTouch records each move point and picks a
 * random colour on finger-down. Draw walks the recorded points, steps pixel by pixel from each
 * point to the next, and paints a diagonal stroke at each step. trim keeps the list short: while
 * moves keep arriving at most five points remain, and after a frame with no new move, each draw
 * drops the three oldest points, so the trail shrinks away.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class TrailEffect {

	private Random random;
	private int color;
	private Context context;
	private boolean enabled;
	private boolean dirty;
	/**
	 * xs and ys are parallel lists; every add and remove touches both, so index t names the same
	 * point in each.
	 */
	private List<Integer> xs = null;
	private List<Integer> ys = null;

	public TrailEffect(Context context) {
		this.context = context;
		
		random = new Random();

		xs = new ArrayList<Integer>();
		ys = new ArrayList<Integer>();
		
		if (this.context != null) {
			SharedPreferences prefs = this.context.getSharedPreferences(
					"user_pref", Context.MODE_PRIVATE);
			enabled = prefs.getBoolean("finger_slip_locus_islive", true);
		}
	}

	private void trim() {
		if (!dirty) {
			int i = 0;
			while (i < 3 && ys.size() > 0) {
				xs.remove(0);
				ys.remove(0);
				i++;
			}
		} else if (ys.size() > 5) {
			xs.remove(0);
			ys.remove(0);
		}
	}

	public final void draw(Canvas canvas, Paint paint) {
		trim();
		if (enabled) {
			int i;
			int ii;

			int nextX, nextY;
			int t, tx, ty;
			float slope, stepSlope;

			int ddx, ddy;

			t = 0;
			int cnt = 0;
			// step from each recorded point toward the next one, drawing a short diagonal stroke per step
			while (t < xs.size() - 1) {
				tx = xs.get(t);
				ty = ys.get(t);

				nextX = xs.get(t + 1);
				nextY = ys.get(t + 1);

				canvas.drawPoint(tx, ty, paint);

				{
					ii = -t;
					// slope is the segment's |dx|/|dy|; it is Infinity for a horizontal segment
					// and NaN when the two points coincide, cases the axis branches below handle
					// without using it.
					slope = (Math.abs(xs.get(t) - nextX) + 0.0f)
							/ (Math.abs(ys.get(t) - nextY));
					while (((tx - nextX) * (xs.get(t) - nextX)) >= 0) {
						if (((ty - nextY) * (ys.get(t) - nextY)) >= 0) {
							ddx = tx - nextX;
							ddy = ty - nextY;
							if ((ddx * ddy) != 0) {
								stepSlope = (Math.abs(ddx) + 0.0f)
										/ (Math.abs(ddy) + 0.0f);
								// Each step moves along the axis that keeps the remaining
								// direction closest to the segment's: (0,0) to (4,2) visits (1,1),
								// (2,1), (3,2), (4,2), then stops because both differences are 0.
								if (stepSlope > slope) {
									tx = tx - (ddx / Math.abs(ddx));
								} else if (stepSlope < slope) {
									ty = ty - (ddy / Math.abs(ddy));
								} else if (stepSlope == slope) {
									tx = tx - (ddx / Math.abs(ddx));
									ty = ty - (ddy / Math.abs(ddy));
								}
							} else if (((ddy) == 0) && ((ddx) != 0)) {
								tx = tx - (ddx / Math.abs(ddx));
							} else if (((tx - nextX) == 0) && ((ddy) != 0)) {
								ty = ty - (ddy / Math.abs(ddy));
							} else {
								break;
							}
							cnt++;
							// cnt keeps growing across every segment in the frame, so the colour
							// shifts along the trail; large counts carry from the blue byte into
							// green and beyond.
							paint.setColor(color + cnt * 100);
							// i runs from -t to t, so the stroke at point t is 2t+1 pixels along
							// the diagonal: point 0 gets one pixel and later points get longer
							// strokes.
							i = ii;
							while (i <= ii + 2 * (-ii)) {
								canvas.drawPoint(tx + i, ty + i, paint);
								i++;
							}
						} else {
							break;
						}
					}
				}
				t++;
			}
		}

		dirty = false;
	}

	public final void onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			xs.add((int) event.getX());
			ys.add((int) event.getY());
			// Tells the next draw that points arrived, so it keeps the trail instead of shrinking
			// it.
			dirty = true;
			trim();
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (random.nextInt(5)) {
			case 0:
				color = 0xff55ff55;
				break;
			case 1:
				color = 0xffff5555;
				break;
			case 2:
				color = 0xff5555ff;
				break;
			case 3:
				color = 0xffff8888;
				break;
			case 4:
				color = 0xff88ff88;
				break;
			default:
				color = 0xff8888ff;
				break;
			}
		}
	}
}
