/*
 * Starts AppsFlyer tracking with a key read from the manifest metadata entry "AppsFlyerKey" and
 * USD as currency, then forwards the activity's resume and pause to the library. onCreate does the
 * setup; onResume and onPause report lifecycle changes.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerWrapper {
	public static void onCreate(Activity activity) {
		String key = "";
		try {
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// If the package lookup throws NameNotFoundException, the key keeps its initial value
			// and setup continues.
			key = ai.metaData.getString("AppsFlyerKey");
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Currency and key are set before sendTracking starts tracking.
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.setAppsFlyerKey(key);
		AppsFlyerLib.sendTracking(activity);
	}

	public static void onResume(Activity activity) {
		AppsFlyerLib.onActivityResume(activity);
	}

	public static void onPause(Activity activity) {
		AppsFlyerLib.onActivityPause(activity);
	}
}
