/*
 * Launch screen for the screensaver. onCreate shows a spinner the user cannot dismiss, then
 * creates, initializes and starts the Engine. onLoadFinished resumes the engine, attaches this
 * activity to it and cancels the spinner. onCreate also loads XML settings, writes them to
 * preferences through SettingsWriter and sends the "livewallpaper" broadcast; onPause repeats the
 * broadcast and the save. Three menu items are built, and click listeners in this package handle
 * them: toggling ScreenSaverService, opening the menu popup and showing a usage note. Back opens a
 * QuitDialog, whose confirm ends in quitApp.
 */
package com.fentalix.screensaver.tsj4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.engine.Engine;
import com.fentalix.engine.EngineListener;
import com.fentalix.engine.RightType;
import com.fentalix.engine.UseRightListener;
import com.fentalix.screensaver.util.ServiceChecker;
import com.fentalix.screensaver.util.SettingsWriter;
import com.fentalix.tools.ScreenUtils;
import com.fentalix.tools.XmlSettingsLoader;
import com.fentalix.view.MenuItemLayout;
import com.fentalix.view.MenuPopupWindow;
import com.fentalix.view.PopupLayoutType;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class LaunchActivity extends Activity implements UseRightListener, EngineListener{
	
	private final String TAG="LaunchActivity";
    /**
     * Activity's context
     */
	Context context 	;
	
	/**
	 * Created and started in onCreate. It is package-visible so ToggleClickListener can call
	 * checkUseRight on it, and quitApp finalizes it.
	 */
	Engine 	manager;
	
	private ProgressDialog progressDialog;
	
	private int screenWidth,screenHeight;
	/**
	 * Item whose label, the child with id 0, offers either using or closing the screensaver. It is
	 * set from the service state in onCreate and flipped by onMenuAction after each toggle.
	 */
	private		MenuItemLayout	 		useScreensaverLayout;
	/**
	 * Package-visible so MenuClickListener can show it as a dropdown over MainLayout.
	 */
	MenuPopupWindow			menuPopup;
	private SettingsWriter settingsWriter;

	/**
	 * Reached from QuitDialog.onConfirm; the engine is shut down through finalize before the
	 * activity finishes.
	 */
	public final void quitApp() {
		//exit Engine
		this.manager.finalize();
		this.finish();
	}

	@Override
	public final void onMenuAction(final int id) {
		// Same lookup as onCreate: the label is the child view with id 0.
		TextView textView =(TextView)useScreensaverLayout.findViewById(0);
		
		// id 0 toggles the screensaver service; any other id shows the no-use-right note over
		// MainLayout.
		if(id==0){
			// The current service state picks the direction. A running service is stopped and the
			// label goes back to "use"; otherwise the service is started and the label offers
			// "close".
			if(ServiceChecker.isServiceRunning(context)){
				   Intent serviceIntent = new Intent(context, ScreenSaverService.class);
				   serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				   context.stopService(serviceIntent);
				   Toast.makeText(context, R.string.close_screensaver_success_note, Toast.LENGTH_LONG).show();
				   textView.setText(R.string.use_screensaver);
			}
			else
			{
			   Intent serviceIntent = new Intent(context, ScreenSaverService.class);
			   serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   context.startService(serviceIntent);
			   Toast.makeText(context, R.string.use_screensaver_success_note, Toast.LENGTH_LONG).show();
			   textView.setText(R.string.close_screensaver);
			}
		}else{
			 // The note is shown over MainLayout.
			 RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.MainLayout);
	    		manager.showRightNote(RightType.ENoUseRight,mainLayout );
		}
	}

	@Override
	public final void onLoadFinished() {
    	// The engine is resumed and attached only after it reports loading done. Cancelling the
    	// spinner here is what releases the screen, because it was made non-cancelable in
    	// onCreate.
    	manager.resume();
    	manager.attach(LaunchActivity.this);
    	progressDialog.cancel();
	}
	/**
     * Called when the activity is first created.
     */
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		  
        super.onCreate(savedInstanceState);
        // Hide title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context=this;

        // Must follow requestWindowFeature, since window features have to be requested before
        // content is set.
        setContentView(R.layout.launch_view);

        this.progressDialog = new ProgressDialog(this);   
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
        this.progressDialog.setMessage(this.getResources().getString(
                R.string.launching));   
        this.progressDialog.setIndeterminate(false);   
        // The user cannot dismiss the spinner; only onLoadFinished cancels it.
        this.progressDialog.setCancelable(false);   
        this.progressDialog.show();

        // Initialize, then start. The spinner above stays up until onLoadFinished runs.
        manager = new Engine(context, this);
        manager.initialize();
        manager.start();

	   XmlSettingsLoader settingsLoader = new XmlSettingsLoader(this);
        // Load errors are only printed and startup continues, so the settings save below still
        // runs.
        try {
			settingsLoader.load();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
      
        // Preferences are written before the livewallpaper broadcast is sent.
        this.settingsWriter = new SettingsWriter(this);      //setting screensaver's configurations
		settingsWriter.saveSettings();
		Intent intent = new Intent("livewallpaper");
        sendBroadcast(intent);
		this.screenWidth = ScreenUtils.getScreenWidth(context);
        	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        	Display display = wm.getDefaultDisplay();
        	// Height comes from the default display, width from ScreenUtils.
        	this.screenHeight = display.getHeight();

        	// Sizes are integer fractions of the screen. For a 480x800 screen the arguments are
        	// 480/24=20, 480, 800/6=133 and 480/4=120.
        	this.menuPopup = new MenuPopupWindow(this,PopupLayoutType.EHaveSubLayout, 
        			(this.screenWidth) / 24, this.screenWidth, this.screenHeight/6, 
        			this.screenWidth/4, "menu_toolbar_bg.png");

        	this.menuPopup.setAnimationStyle(android.R.style.Animation_Translucent);
        final LinearLayout menuSettingUseScreensaverLayout = (LinearLayout)findViewById(R.id.setting_and_use_screensaver);
	
        useScreensaverLayout = new MenuItemLayout(this, R.string.use_screensaver_id, R.string.use_screensaver);
		
	useScreensaverLayout.setId(R.string.use_screensaver_layout_id);
		
	// The initial label matches whether ScreenSaverService is already running, so reopening the
	// app shows the correct action.
	final TextView textView =(TextView)useScreensaverLayout.findViewById(0);
	if(ServiceChecker.isServiceRunning(context))
	textView.setText(R.string.close_screensaver);
	else
	    textView.setText(R.string.use_screensaver);
	textView.setTextColor(Color.BLACK);
		
	useScreensaverLayout.setClickable(true);
	// A click asks the engine to check the use right, with this activity passed as the listener.
	final ToggleClickListener clickListener = new ToggleClickListener(this);
	useScreensaverLayout.setOnClickListener(clickListener);
        menuSettingUseScreensaverLayout.addView(useScreensaverLayout);
	 final LinearLayout menuSettingAndSettingLayout = (LinearLayout)findViewById(R.id.setting_and_setting);
	MenuItemLayout settingLayout = new MenuItemLayout(this,R.string.setting_id, R.string.setting);
	settingLayout.setId(R.string.setting_layout_id);
	final TextView settingTextView =(TextView)settingLayout.findViewById(0);
	settingTextView.setTextColor(Color.BLACK);
	settingLayout.setClickable(true);
	// The settings item opens menuPopup rather than a new screen.
	final MenuClickListener menuClickListener = new MenuClickListener(this);
	settingLayout.setOnClickListener(menuClickListener);
       menuSettingAndSettingLayout.addView(settingLayout);

	final LinearLayout menuSettingAndUseNoteLayout = (LinearLayout)findViewById(R.id.setting_and_use_note);
	MenuItemLayout useNoteLayout = new MenuItemLayout(this,R.string.use_note_id, R.string.use_note);
	useNoteLayout.setId(R.string.use_note_layout_id);
	final TextView useNoteTextView =(TextView)useNoteLayout.findViewById(0);
	useNoteTextView.setTextColor(Color.BLACK);
	useNoteLayout.setClickable(true);
	// The usage-note item opens a one-button message dialog.
	final UseNoteClickListener useNoteClickListener = new UseNoteClickListener(this);
	useNoteLayout.setOnClickListener(useNoteClickListener);
	menuSettingAndUseNoteLayout.addView(useNoteLayout);
    }
	
	/**
     * {@inheritDoc}.
     * When BackButton pressed, a quitDialog will be showed.
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
	@Override
	public boolean  onKeyDown(final int keyCode, final KeyEvent  event){
	// Back is consumed (true) and builds the quit confirmation. Every other key gets the default
	// handling and its result.
	boolean result = true;
    	
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		new QuitDialog(this, this, getText(R.string.quit_dialog_title).toString(),
    				getText(R.string.quit_dialog_message).toString(), 
    				getText(R.string.utils_yes).toString(), getText(R.string.utils_no).toString());
    	}
    	else
    	{
    		result =super.onKeyDown(keyCode, event);
    	}
		
		return result;
    }

	
	@Override
	protected void onPause() {

		// Each pause sends livewallpaper again and rewrites the settings with a fresh
		// SettingsWriter.
		Intent intent = new Intent("livewallpaper");
		this.sendBroadcast(intent);

		super.onPause();

		this.settingsWriter = new SettingsWriter(this);
		
		this.settingsWriter.saveSettings();
	}
	@Override
    protected void onResume() {
    	
    	// The engine is resumed on every return to the foreground, in addition to the resume in
    	// onLoadFinished.
    	manager.resume();
    	super.onResume();
    }
}
