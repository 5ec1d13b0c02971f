/*
 * Hands a keyed result from Java to JavaScript: stopHandler queues a Runnable on the running
 * ZingPlayActivity's GL thread, and that Runnable evaluates a single JS call through the Cocos2d-x
 * bridge.
 */
package gsn.zingplay.utils;

import gsn.game.ZingPlayActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Hands asynchronous results back to the game's JavaScript, where HandleHelper.stopHandler(key,
 * json) takes them.
 */
public class HandleHelper {
	/**
	 * Runs on the GL thread. Key and json are passed as quoted JS strings, so any JSON text
	 * survives.
	 */
	public static void stopHandler(final String key, final String json) {
		ZingPlayActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Example: key login_facebook and json {"error":0} become
				// HandleHelper.stopHandler("login_facebook", "{\"error\":0}"), with the inner
				// quotes escaped by JSONObject.quote.
				Cocos2dxJavascriptJavaBridge.evalString("HandleHelper.stopHandler(" + JSONObject.quote(key) + ", "
						+ JSONObject.quote(json) + ")");
			}
		});
	}
}
