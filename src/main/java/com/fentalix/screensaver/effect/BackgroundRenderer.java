/*
 * Loads one JPEG background picked by a stored index and stretches it over the whole default
 * display on every draw call. The screen size is read once in the constructor, so draw always
 * scales to that size.
 */
package com.fentalix.screensaver.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.fentalix.util.BitmapLoader;

public final class BackgroundRenderer {
	
	private Bitmap background;
	private Context context;
	private Paint paint;
	private int screenWidth;
	private int screenHeight;
	
	public BackgroundRenderer(Context context) {
		this.context = context;
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		
		Display display = ((WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		SharedPreferences prefs = this.context.getSharedPreferences(
				"user_pref", Context.MODE_PRIVATE);
		
		// The stored index is shifted by one before it becomes a file name: the default 1 gives
		// "2.jpg", and a stored 0 gives "1.jpg".
		int index = prefs.getInt("bg_index", 1) + 1;
		String name = Integer.toString(index) + ".jpg";
		background = BitmapLoader.load(this.context, name);
	}

	public final void draw(Canvas canvas) {
		// The source is the whole bitmap and the destination is the whole screen, so the picture
		// is scaled to fill it whatever its aspect ratio.
		Rect srcRect = new Rect(0, 0, background.getWidth(), background
					.getHeight());
		Rect dstRect = new Rect(0, 0, screenWidth, screenHeight);
		canvas.drawBitmap(background, srcRect, dstRect, paint);
	}
}
