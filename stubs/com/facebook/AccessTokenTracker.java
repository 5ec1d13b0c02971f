/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 */
package com.facebook;

public abstract class AccessTokenTracker {
    /**
     * Never called here, unlike in the SDK.
     */
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
