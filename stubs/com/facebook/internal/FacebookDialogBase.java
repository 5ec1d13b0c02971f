/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * A dialog starts an activity for result under its request code, with an intent made from the
 * content; its result reaches the callback through CallbackManager.onActivityResult.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private final int requestCode;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** Throws FacebookException when the content cannot be shown. */
    protected abstract Intent createIntent(CONTENT content);

    protected abstract RESULT parseResult(Intent data);

    /**
     * A CallbackManager of any other class fails this cast with ClassCastException, where the real
     * SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, callback, this::parseResult);
    }

    public void show(CONTENT content) {
        activity.startActivityForResult(createIntent(content), requestCode);
    }
}
