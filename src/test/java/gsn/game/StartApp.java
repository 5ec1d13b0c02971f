/*
 * Not a check but a launcher: one Robolectric test with no assertions that drives ZingPlayActivity
 * through create, start and resume, so the app's real startup code runs and logs on the JVM.
 */
package gsn.game;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does: launches ZingPlayActivity, with the URI given in -Ddeeplink as
 * the launch intent's data. Run by the README's start command, which prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String deepLink = System.getProperty("deeplink");
        // An unset or empty property leaves the intent without data, like a plain launcher start.
        if (deepLink != null && !deepLink.isEmpty()) {
            intent.setData(Uri.parse(deepLink));
        }
        Robolectric.buildActivity(ZingPlayActivity.class, intent).setup();
    }
}
