/*
 * Initializes the ad union SDK once at process start, before any activity runs, and logs whether
 * that succeeded or failed.
 */
package com.garmevex.sdkbase;

import android.app.Application;
import android.util.Log;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

public class MyApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i("sdk-item", "app init");
		// The result arrives through the listener; a failure is only logged and nothing retries.
		AdUnionSDK.init(this, "YOUR_ADUNION_APP_ID", new OnAuInitListener(){
			@Override
			public void onSucceed() {
				Log.i("sdk-item", "app init success");
			}
			@Override
			public void onFailed(String error) {
				Log.i("sdk-item", "app init failed");
			}
		});
	}
	
}
