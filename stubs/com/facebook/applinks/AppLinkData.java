/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * The deferred app link is the one named by the system property facebook.deferredAppLink, or
 * none when it is unset; the handler gets it at once.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /**
     * The real SDK asks Facebook's servers for the deferred link in the background; nothing is
     * fetched here.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        String link = System.getProperty("facebook.deferredAppLink");
        completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(Uri.parse(link)));
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
