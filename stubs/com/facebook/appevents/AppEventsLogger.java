/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * activateApp only logs.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + applicationId);
    }
}
