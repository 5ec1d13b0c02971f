/*
 * Process-wide mutable strings shared by the activity and the plugin code. Both start empty, and
 * ZingPlayActivityTest resets them to empty before each test.
 */
package org.cocos2dx.plugin;

public class PlatformWrapper {
	/** The launch intent's data URI, set by ZingPlayActivity. */
	public static String deepLink = "";
	/** The Facebook deferred link's source with an fb prefix, such as fbads. */
	public static String sourceFB = "";
}
