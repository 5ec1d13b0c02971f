/*
 * Lazily created singleton whose one action ends the game by finishing whatever activity
 * ZingPlayActivity.instance points at.
 */
package gsn.zingplay;

import gsn.game.ZingPlayActivity;

/**
 * One per process, reached through shared().
 */
public class ZingPlay {
	private static ZingPlay shared;

	public static ZingPlay shared() {
		if (shared == null) {
			shared = new ZingPlay();
		}
		return shared;
	}

	/**
	 * Finishes the running ZingPlayActivity.
	 */
	public void closeGame() {
		// Needs ZingPlayActivity to have been created first, since creation is what sets instance
		// (ZingPlayActivityTest asserts this).
		ZingPlayActivity.instance.finish();
	}
}
