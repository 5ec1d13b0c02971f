/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not part of this repository. As
 * the engine does, onCreate gets the view from the subclass's onCreateView() and shows it. There
 * is no GL thread here, so runOnGLThread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    /**
     * The engine's version also sets up the renderer on the view; this one returns it bare.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
