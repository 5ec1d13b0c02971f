/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * onActivityResult hands a result to the callback registered under its request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
