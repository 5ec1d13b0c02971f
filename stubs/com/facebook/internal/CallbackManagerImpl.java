/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * Login, the share dialog and the game-request dialog each start an activity for result under a
 * request code of their own; what comes back goes to the FacebookCallback registered for it:
 * RESULT_OK is success, RESULT_CANCELED is cancel, anything else is an error.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xFB00;
    public static final int SHARE_REQUEST_CODE = 0xFB01;
    public static final int GAME_REQUEST_CODE = 0xFB02;

    private interface Handler {
        void handle(int resultCode, Intent data);
    }

    private final Map<Integer, Handler> handlers = new HashMap<>();

    /** result turns the returned data into what onSuccess receives. */
    public <R> void registerCallback(int requestCode, FacebookCallback<R> callback, Function<Intent, R> result) {
        handlers.put(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result.apply(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Activity result " + resultCode));
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Handler handler = handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.handle(resultCode, data);
        return true;
    }
}
