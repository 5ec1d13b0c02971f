/*
 * Stores the install referrer string in private preferences when the install referrer broadcast
 * arrives. Later it reads that string back through the static activity instance and pulls out one
 * parameter's value.
 */
package gsn.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLDecoder;

public class ZingPlayReferrer extends BroadcastReceiver {

    static final public String  REFERRER = "referrer";
    static final public String  DEFAULT="";
    static final public String  INTENT_ACTION ="com.android.vending.INSTALL_REFERRER";
    static final public String S_KEY = "&";
    static final public String S_VALUE = "=";
    public  static String getFullReferrer(){
        Activity act = ZingPlayActivity.instance;
        SharedPreferences sh = act.getApplicationContext().getSharedPreferences(
                REFERRER, Context.MODE_PRIVATE);
        String referrer = sh.getString(REFERRER, DEFAULT);
        // The stored text was decoded once on receipt and is decoded again here.
        return URLDecoder.decode(referrer);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only the install referrer action is handled; any exception, such as from a missing
            // extra, is logged and dropped.
            if ( (intent != null) && (intent.getAction().equals(INTENT_ACTION))) {
                    String r = URLDecoder.decode(intent.getStringExtra(REFERRER));
                    if (r != null) {
                        context.getSharedPreferences(REFERRER,
                                Context.MODE_PRIVATE).edit().putString(REFERRER, r).commit();
                    System.out.println("REFFERER  " + r);
                    }
            }
        } catch (Exception e) {
            Log.i("INSTALL_REFERRER","ZP Get Referrer fail !");
        }
    }

    /**
     * Matches by substring within the '&'-separated parts: for a=1&utm_source=x and key source,
     * the part utm_source=x matches and x is returned. Returns an empty string when the key
     * appears nowhere, and the whole referrer when no part holds both the key and '='.
     */
    public static String getReferrerKey(String key){
        String sSource = getFullReferrer();
        System.out.println("REFFERER  " + sSource);
        if (sSource.indexOf(key) < 0) return "";
        String[] arKey = sSource.split(S_KEY);
        for (String sKey : arKey) {
            if (sKey.indexOf(key)> -1) {
                if (sKey.indexOf(S_VALUE)> -1) {
                    // The -1 limit keeps a trailing empty value, so key= returns an empty string.
                    sSource = sKey.split(S_VALUE, -1)[1];
                    break;
                }
            }
        }
        return sSource;
    }

}
