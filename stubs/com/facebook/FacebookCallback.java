/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
