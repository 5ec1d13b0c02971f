/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    /**
     * No getAccessToken() reads this back, unlike the SDK's LoginResult.
     */
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
