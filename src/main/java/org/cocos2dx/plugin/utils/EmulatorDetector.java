/*
 * A single public flag that is true as soon as any one listed Build field contains its marker. For
 * example, HARDWARE "ranchu" alone makes it true. Matching is case-sensitive, and the field is not
 * final, so any code can reassign it later.
 */
package org.cocos2dx.plugin.utils;

import android.os.Build;

public class EmulatorDetector {
	/**
	 * Worked out once from the android.os.Build values that emulators report.
	 */
	public static boolean isEmulator = Build.FINGERPRINT.startsWith("generic")
			|| Build.MODEL.contains("sdk") || Build.MODEL.contains("Emulator")
			|| Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("emulator")
			|| Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
			|| Build.MANUFACTURER.contains("Genymotion");
}
