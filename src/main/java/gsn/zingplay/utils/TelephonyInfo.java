/*
 * Wraps the system TelephonyManager to report whether each of two SIM slots is ready. getInstance
 * builds a new wrapper on every call, so nothing is cached between calls.
 */
package gsn.zingplay.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The state of the two SIM slots, slot 0 for SIM 1 and slot 1 for SIM 2.
 */
public class TelephonyInfo {
	private final TelephonyManager telephonyManager;

	private TelephonyInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static TelephonyInfo getInstance(Context context) {
		return new TelephonyInfo(context);
	}

	/**
	 * Any state other than SIM_STATE_READY gives false, for example ABSENT or PIN_REQUIRED.
	 * getSimState(int) exists only from API level 26.
	 */
	public boolean isSIM1Ready() {
		return telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
	}

	public boolean isSIM2Ready() {
		return telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
	}
}
