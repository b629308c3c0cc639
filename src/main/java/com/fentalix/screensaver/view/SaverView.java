/*
 * The constructor builds seven effects from the same Context and gives this view to
 * RotatingPicture as its FinishListener, so the picture's finish travels through onFinish to the
 * SaverViewListener passed in here. onDraw paints the effects back to front and then invalidates,
 * so it runs again on the next frame for as long as the view is shown. onTouchEvent hands each
 * event to five effects in turn; the background and snow take no touches.
 */
package com.fentalix.screensaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.effect.BackgroundRenderer;
import com.fentalix.screensaver.effect.ClickEffect;
import com.fentalix.screensaver.effect.ClockWidget;
import com.fentalix.screensaver.effect.RotatingPicture;
import com.fentalix.screensaver.effect.SlipSoundEffect;
import com.fentalix.screensaver.effect.SnowEffect;
import com.fentalix.screensaver.effect.TrailEffect;
import com.fentalix.screensaver.listener.FinishListener;

/**
 * The screensaver: draws its effects each frame and hands every touch to the touch effects. A touch
 * released on the rotating picture finishes it.
 */
public final class SaverView extends View implements FinishListener {

	private SaverViewListener listener;
	private Paint paint = new Paint();

	private BackgroundRenderer background;
	private SnowEffect snow;
	private RotatingPicture rotatingPicture;
	private ClockWidget clock;
	private TrailEffect trail;
	private ClickEffect click;
	private SlipSoundEffect slipSound;

	public SaverView(Context context, SaverViewListener listener) {
		super(context);
		this.listener = listener;
		background = new BackgroundRenderer(context);
		snow = new SnowEffect(context);
		// The picture calls onFinish on this view, which only forwards to listener.
		rotatingPicture = new RotatingPicture(context, this);
		clock = new ClockWidget(context);
		trail = new TrailEffect(context);
		click = new ClickEffect(context);
		slipSound = new SlipSoundEffect(context);
	}

	@Override
	public final void onFinish() {
		listener.onSaverFinished();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The trail sets the paint's colour, alpha included, so it draws last and each frame's
		// pictures start from an opaque paint.
		paint.setAlpha(255);
		// Background first, so the rest draws over it; each later call covers what came before.
		background.draw(canvas);
		snow.draw(canvas, paint);
		rotatingPicture.draw(canvas, paint);
		clock.draw(canvas);
		click.draw(canvas, paint);
		trail.draw(canvas, paint);
		// asks for the next frame
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every effect gets every event, and none can keep the others from seeing it.
		rotatingPicture.onTouch(event);
		clock.onTouch(event);
		trail.onTouch(event);
		click.onTouch(event);
		slipSound.onTouch(event);
		// Returning true claims the gesture, so the MOVE and UP events after a DOWN keep arriving
		// here.
		return true;
	}
}
