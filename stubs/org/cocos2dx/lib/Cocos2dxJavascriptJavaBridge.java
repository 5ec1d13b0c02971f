/*
 * Stand-in for the cocos2d-x engine's Cocos2dxJavascriptJavaBridge, which is not part of this
 * repository. There is no JavaScript engine here, so evalString writes the script to the log under
 * the tag Cocos2dxJSBridge and returns 0.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJSBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
