/*
 * Holds one static activity-result hook that ignores every result it is given.
 */
package gsn.zingplay.utils.social;

import android.content.Intent;

public class GoogleUtils {
	/**
	 * Nothing in the app starts a Google sign-in, so no result is for this class.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
