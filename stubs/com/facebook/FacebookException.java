/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
