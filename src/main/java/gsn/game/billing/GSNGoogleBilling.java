/*
 * Lazily created process-wide singleton whose result and destroy hooks have empty bodies, so
 * callers can forward those lifecycle events without any effect.
 */
package gsn.game.billing;

import android.content.Intent;

public class GSNGoogleBilling {
	private static GSNGoogleBilling instance;

	public static GSNGoogleBilling instance() {
		if (instance == null) {
			instance = new GSNGoogleBilling();
		}
		return instance;
	}

	/**
	 * Nothing in the app starts a Google purchase, so no result is for billing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
