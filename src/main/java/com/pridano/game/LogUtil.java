/*
 * Writes lines under BaseActivity.TAG; LogI always writes, the D-prefixed methods only while
 * isDebug is true.
 */
package com.pridano.game;

import android.util.Log;

public class LogUtil {
	// Set from the DEBUG_LOG meta-data in BaseActivity.onCreate.
	public static boolean isDebug = false;

	public static void LogI(String msg) {
		Log.i(BaseActivity.TAG, msg);
	}

	public static void DLogI(String msg) {
		if (isDebug) {
			Log.i(BaseActivity.TAG, msg);
		}
	}

	public static void DLogV(String msg) {
		if (isDebug) {
			Log.v(BaseActivity.TAG, msg);
		}
	}
}
