/*
 * start() reads the launcher class name from the package's launch intent, loads that class by
 * name, builds and sets up the activity, runs the main looper's queued work and renders the decor
 * view to a PNG. It then clicks the entry whose view id is R.string.use_screensaver_layout_id and
 * captures the screen again. The target folder must already exist, since FileOutputStream does not
 * create it.
 */
package com.fentalix.screensaver.tsj4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric the way Android does, from the launcher activity that the manifest
 * names, presses the first menu entry and saves each screen as a PNG under target/. It asserts
 * nothing and is no test; surefire runs it only when asked: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static void save(Activity activity, String name) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream("target/" + name + ".png");
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/" + name + ".png");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launch = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher)
				.setup().get();
		// Runs messages queued on the main thread, so the first capture shows their result.
		shadowOf(Looper.getMainLooper()).idle();
		save(launch, "launch");

		// The engine stand-in grants no use right, so the first entry shows the no-use-right note.
		launch.findViewById(R.string.use_screensaver_layout_id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		save(launch, "use_screensaver");
	}
}
