/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * The app only declares a field of this type.
 */
package com.facebook.login.widget;

/**
 * Not a View here, unlike the SDK's LoginButton.
 */
public class LoginButton {
}
