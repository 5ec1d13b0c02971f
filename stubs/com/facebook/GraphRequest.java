/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * There is no Graph server: executeAsync completes at once, with an empty friend list when the
 * request has a token and with null and an error when it has none.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;

public class GraphRequest {
    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Kept but never read, unlike the SDK, which sends these with the request.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        if (accessToken != null) {
            callback.onCompleted(new JSONArray(), new GraphResponse(null));
        } else {
            callback.onCompleted(null, new GraphResponse(new FacebookRequestError()));
        }
    }
}
