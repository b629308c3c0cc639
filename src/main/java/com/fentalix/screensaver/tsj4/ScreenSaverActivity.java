package com.fentalix.screensaver.tsj4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.SaverView;
import com.fentalix.screensaver.view.SaverViewListener;

/**
 * When screen off, this activity will play.
 */
public class ScreenSaverActivity extends Activity implements SaverViewListener {

	/**
	 * Activity's context
	 */
	private Context			context	;

	/**
	 * Finishes this activity when the saver view is done.
	 */
	@Override
	public final void onSaverFinished() {
		// SaverView reports completion here, which closes the activity.
		finish();
	}
	
	/**
     * {@inheritDoc}.
     * Remove the title bar and bind its layout.
	 * @see android.app.Activity#onCreate(android.os.Bundle)
     */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Window features must be requested before setContentView, or Android throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.saver_view);

		context = this;

		LinearLayout layout=(LinearLayout)this.findViewById(R.id.main_layout);

		// The activity is passed as SaverViewListener so that onSaverFinished gets called.
		SaverView saverView=new SaverView(context, this);
		layout.addView(saverView);
		Log.i("MyScreenSaver", "MyScreenSaver");
	}
	
	/**
     * {@inheritDoc}.
     * @see android.app.Activity#onStop()
     */
	@Override
	protected void onStop() {
		super.onStop();
		// Finishes whenever it stops being visible, so the next screen-off starts a fresh
		// instance.
		finish();
	}
	
	/**
     * {@inheritDoc}.
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
	@Override
	public boolean  onKeyDown(final int keyCode, final KeyEvent  event){
		
    	// Consumes every key delivered to it, Back included.
    	return true;
    }
}
