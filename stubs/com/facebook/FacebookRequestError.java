/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * The error a failed Graph request reports.
 */
package com.facebook;

/**
 * Holds nothing, unlike the SDK's class with its codes and messages.
 */
public class FacebookRequestError {
}
