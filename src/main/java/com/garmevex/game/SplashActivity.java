/*
 * Shows a full-screen splash image for three seconds, then launches the game activity and closes
 * itself. onCreate builds the layout, locks the current orientation and posts a delayed message to
 * a main-thread handler. The handler reads the target class from this activity's manifest
 * meta-data, starts it and plays the enter and exit animations. Images and animations are looked
 * up by resource name in the app's own package.
 */
package com.garmevex.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {

	/**
	 * Bound to the main Looper so the launch, finish and transition run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			String gameclass = "com.garmevex.game.GameActivity";
			//查询游戏入口Activity
			try {
				// The meta-data key game_activity on this activity's manifest entry overrides the
				// default class name; the default is kept only when this lookup throws.
				ActivityInfo info = getPackageManager().getActivityInfo( 
						getComponentName(), PackageManager.GET_META_DATA);
				gameclass = info.metaData.getString("game_activity");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClassName(SplashActivity.this, gameclass);
			SplashActivity.this.startActivity(intent);
			// Finishing right after starting the game removes the splash from the back stack, so
			// Back from the game does not return here.
			SplashActivity.this.finish();
			
			// Must follow startActivity and finish to take effect; a missing anim resource gives
			// id 0, which means no animation for that side.
			overridePendingTransition(GetResourceId(SplashActivity.this, "zsdk_splash_in", "anim"),
					GetResourceId(SplashActivity.this, "zsdk_splash_out", "anim"));
		}
	};
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, which this window feature call requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		RelativeLayout layout = new RelativeLayout(this);
		
		int id = GetResourceId(this, "zsdk_splash_channel", "drawable");
		layout.setBackground(getDrawable(this, id));
		setContentView(layout);

		// Locks whatever orientation the device is in now; a configuration that is neither
		// landscape nor portrait falls back to landscape.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		setRequestedOrientation(orientation);
		
		// The handler ignores the message contents, so only the 3000 ms delay matters.
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	//资源索引
	private int GetResourceId(Context c,String sName,String sType){ 
		// Returns 0 when no resource with that name and type exists in the app package.
		return c.getResources().getIdentifier(sName, sType, c.getPackageName());
    } 
	
	@SuppressLint("NewApi")
	private Drawable getDrawable(Context context, int resid) {
		// Context.getDrawable exists from API 21; older devices use the Resources method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			return context.getDrawable(resid);
		} else {
			return context.getResources().getDrawable(resid);
		}
	}
	
}
