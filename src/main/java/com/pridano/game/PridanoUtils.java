/*
 * Reads the installed package's versionName and its application meta-data through the
 * PackageManager; each method prints the stack trace and returns null when the package lookup
 * fails.
 */
package com.pridano.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PridanoUtils {

	/*
	 * 获取版本号(manifest的versionName)
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * 获取application的meta-data，不存在时返回null
	 */
	public static String getMetaDataValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A value such as "1" is stored as a number, so it is read as an Object.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// A missing meta-data bundle or key gives null; otherwise the stored value's toString,
			// so an integer 1 gives "1".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
