/*
 * Stand-in for cocos2d-x plugin-x's PluginWrapper, which is not part of this repository: it keeps
 * the GL view it is handed, and logs init, resume and pause under the tag PluginWrapper.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class PluginWrapper {
    private static final String TAG = "PluginWrapper";
    private static GLSurfaceView glSurfaceView;

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void setGLSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    /**
     * The real onResume and onPause also pass the event on to registered plugin listeners; nothing
     * is passed on here.
     */
    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }
}
