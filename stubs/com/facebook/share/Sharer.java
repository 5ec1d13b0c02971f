/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 */
package com.facebook.share;

public interface Sharer {
    /**
     * Carries no post id, unlike the SDK's Sharer.Result with getPostId().
     */
    final class Result {
    }
}
