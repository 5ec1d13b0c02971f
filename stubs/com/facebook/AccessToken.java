/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * The current token is the one a login result carried, until LoginManager.logOut clears it.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Only stores the token; the Facebook SDK also caches it and notifies trackers.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
