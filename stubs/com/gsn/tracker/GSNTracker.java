/*
 * Stand-in for the maker's tracker GSNTracker, which is not served anywhere. While setEnableLog(true)
 * is in force (off at start) it logs each call with its arguments under the tag GSNTracker, with no
 * server to send it to; it keeps the partner id.
 */
package com.gsn.tracker;

import android.util.Log;

import java.util.Arrays;

public class GSNTracker {
    private static final String TAG = "GSNTracker";
    private static boolean enableLog = false;
    private static String partnerID = "";

    private static void log(String call, Object... args) {
        if (enableLog) {
            Log.i(TAG, call + " " + Arrays.toString(args));
        }
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
        log("setEnableLog", enable);
    }

    public static void setPartnerID(String id) {
        partnerID = id;
        log("setPartnerID", id);
    }

    public static void login(String accountId, String accountType, String openAccount, String zingName) {
        log("login", accountId, accountType, openAccount, zingName);
    }

    public static void logLoadStart() {
        log("logLoadStart");
    }

    public static void logLoadSuccess(boolean skipUpdate) {
        log("logLoadSuccess", skipUpdate);
    }

    public static void logUpdateError(String msg) {
        log("logUpdateError", msg);
    }

    public static void logJSError(String fName, String line, String msg, String jsVersion) {
        log("logJSError", fName, line, msg, jsVersion);
    }

    public static void logImageLoadFail(String fname) {
        log("logImageLoadFail", fname);
    }

    public static void logLoginFail(String loginType, String errorType, String accountName, String message) {
        log("logLoginFail", loginType, errorType, accountName, message);
    }
}
