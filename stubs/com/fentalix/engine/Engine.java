/*
 * Stand-in for the maker's use-right and ad engine, which is not available: it lets the app's code
 * run. start() reports loading done on the main thread; checkUseRight answers not granted unless a
 * test's own call to grantUseRight() granted it; showRightNote puts a plain note into the layout;
 * the other calls do nothing.
 */
package com.fentalix.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public final class Engine {

	private Context context;
	private EngineListener listener;
	private boolean useRight;

	public Engine(Context context, EngineListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void initialize() {
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLoadFinished();
			}
		});
	}

	public void resume() {
	}

	public void attach(Activity activity) {
	}

	@Override
	public void finalize() {
	}

	/**
	 * For tests only: grants the use right.
	 */
	public void grantUseRight() {
		useRight = true;
	}

	/**
	 * Answers with action 0 when the use right is granted, any other action when it is not.
	 */
	public void checkUseRight(UseRightListener useRightListener) {
		useRightListener.onMenuAction(useRight ? 0 : 1);
	}

	public void showRightNote(RightType type, ViewGroup layout) {
		TextView note = new TextView(context);
		note.setText("No use right: the screensaver cannot be used.");
		layout.addView(note);
	}
}
