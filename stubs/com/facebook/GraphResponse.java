/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * getError is null when the request succeeded.
 */
package com.facebook;

public class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
