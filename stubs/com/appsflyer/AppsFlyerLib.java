/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib, whose static calls the served SDKs no longer
 * have. It keeps the key and the currency and logs each tracking call under the tag AppsFlyer,
 * with no server to send it to.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static String key;
    private static String currencyCode;

    public static void setAppsFlyerKey(String key) {
        AppsFlyerLib.key = key;
    }

    public static void setCurrencyCode(String currencyCode) {
        AppsFlyerLib.currencyCode = currencyCode;
    }

    public static void sendTracking(Context context) {
        Log.i(TAG, "sendTracking " + context.getPackageName() + " key=" + key + " currency=" + currencyCode);
    }

    public static void onActivityResume(Activity activity) {
        Log.i(TAG, "onActivityResume " + activity.getLocalClassName() + " key=" + key);
    }

    public static void onActivityPause(Activity activity) {
        Log.i(TAG, "onActivityPause " + activity.getLocalClassName() + " key=" + key);
    }
}
