/*
 * Robolectric tests of ZPJNI's static bridge calls, each run against a freshly launched
 * ZingPlayActivity. They cover the intents it starts, the clipboard and toast, closing the game,
 * version and SIM facts, referrer storage, and the tracker and AppsFlyer log lines.
 */
package gsn.zingplay.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import gsn.game.ZingPlayActivity;
import gsn.game.ZingPlayReferrer;
import gsn.game.ZingPlayWebview;

import org.cocos2dx.plugin.AppsFlyerWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZPJNITest {
    private ZingPlayActivity activity;
    private ShadowActivity shadow;

    /**
     * Each test launches its own activity, which becomes ZingPlayActivity.instance; shadow records
     * every intent that activity starts.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(ZingPlayActivity.class, new Intent()).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void launchersStartTheIntentsTheyBuild() {
        // Each call below starts exactly one intent, and getNextStartedActivity pops them in the
        // order they were started.
        ZPJNI.callPhoneNumber("0901234567");
        Intent call = shadow.getNextStartedActivity();
        // ACTION_CALL places the call without the dialer step, which on a device needs the
        // CALL_PHONE permission.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0901234567", call.getDataString());

        // The number becomes an smsto: URI, and the text travels in the sms_body extra.
        ZPJNI.sendMessage("0901234567", "hi");
        Intent sms = shadow.getNextStartedActivity();
        assertEquals("smsto:0901234567", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        ZPJNI.sendLink("https://example.com/join", "Share with");
        // sendLink and sendEmail start a chooser, so the intent they built is the EXTRA_INTENT
        // carried inside it.
        Intent link = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://example.com/join", link.getStringExtra(Intent.EXTRA_TEXT));

        ZPJNI.sendEmail("help@example.com", "Bug", "Text");
        Intent email = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The message/rfc822 type steers the chooser to mail apps, and the address goes as a
        // one-element array.
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] { "help@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // openURLUpdate's intent carries the URL as its data, whereas openURL targets
        // ZingPlayWebview with the URL in an extra.
        ZPJNI.openURLUpdate("https://example.com/update");
        assertEquals("https://example.com/update", shadow.getNextStartedActivity().getDataString());

        ZPJNI.openURL("https://example.com/news");
        Intent web = shadow.getNextStartedActivity();
        assertEquals(ZingPlayWebview.class.getName(), web.getComponent().getClassName());
        // The webview activity is started from the captured intent so the URL it actually loaded
        // can be checked.
        WebView page = (WebView) ((ViewGroup) Robolectric.buildActivity(ZingPlayWebview.class, web).setup()
                .get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(page).getLastLoadedUrl());

        // The second argument goes to the clipboard and the first is shown as a toast.
        ZPJNI.copy2Clipboard("Copied", "CODE42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openAppSendsTheReportOrOpensTheStorePage() {
        // Registers a fake installed app with a launcher activity so the package manager can
        // resolve its launch intent.
        ComponentName support = new ComponentName("vn.support.app", "vn.support.app.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(support);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(support, launcher);

        // For an installed app, the intent goes to its launcher component with the account in
        // Account and a HoTroInterContent text that begins with the game code, version code 15 and
        // the account.
        ZPJNI.openApp("vn.support.app", "user1");
        Intent report = shadow.getNextStartedActivity();
        assertEquals(support, report.getComponent());
        assertEquals("user1", report.getStringExtra("Account"));
        assertTrue(report.getStringExtra("HoTroInterContent").startsWith("GameVersion: game-code-placeholder 15\nAccount: user1\n"));

        ZPJNI.openApp("vn.other.app", "user1");
        assertEquals("market://details?id=vn.other.app", shadow.getNextStartedActivity().getDataString());

        // With no store app either, the game keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes an unresolvable intent throw ActivityNotFoundException, so
        // returning normally shows openApp catches that failure.
        ZPJNI.openApp("vn.other.app", "user1");
    }

    @Test
    public void closeGameFinishesTheActivity() {
        // closeGame only asks the activity to finish, and isFinishing is already true right after.
        ZPJNI.closeGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void factsComeFromTheManifestAndTheSimSlots() throws Exception {
        // The expected strings for the app's version: full name, code as text, and a short
        // v-prefixed form.
        assertEquals("1.2.15", ZPJNI.getVersionString());
        assertEquals("15", ZPJNI.getVersionCode());
        assertEquals("v1.2", ZPJNI.getVersion());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With only slot 0 ready, the network operator "45204" is returned.
        shadowOf(telephony).setNetworkOperator("45204");
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("45204", ZPJNI.getTelephoneInfo());
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
        // With both slots ready, the result becomes empty.
        assertEquals("", ZPJNI.getTelephoneInfo());
    }

    @Test
    public void referrerBroadcastIsStoredAndReadBack() {
        // The referrer extra arrives percent-encoded (%3D for =, %26 for &) and is expected to be
        // stored decoded.
        activity.sendBroadcast(new Intent(ZingPlayReferrer.INTENT_ACTION).setPackage(activity.getPackageName())
                .putExtra("referrer", "utm_source%3Dads%26utm_medium%3Dcpc"));
        // The receiver runs only once the main looper drains the broadcast.
        shadowOf(Looper.getMainLooper()).idle();

        // getReferrerKey looks up one parameter of the stored string: utm_medium gives "cpc", and
        // a missing key gives "".
        assertEquals("utm_source=ads&utm_medium=cpc", ZPJNI.getRefer());
        assertEquals("cpc", ZingPlayReferrer.getReferrerKey("utm_medium"));
        assertEquals("", ZingPlayReferrer.getReferrerKey("campaign"));

        // A second broadcast replaces the stored referrer, and a parameter with an empty value
        // also reads back as "".
        activity.sendBroadcast(new Intent(ZingPlayReferrer.INTENT_ACTION).setPackage(activity.getPackageName())
                .putExtra("referrer", "utm_source%3D%26utm_medium%3Dcpc"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ZingPlayReferrer.getReferrerKey("utm_source"));
    }

    @Test
    public void trackingReachesTheTrackerAndAppsFlyer() {
        // "1" turns into true and any other text into false. Of these five calls, only the first
        // three write a GSNTracker line.
        ZPJNI.enableGSNLog("1");
        ZPJNI.logLoadSuccess("1");
        ZPJNI.logLoadSuccess("yes");
        ZPJNI.enableGSNLog("0");
        ZPJNI.logLoadStart();
        assertEquals("setEnableLog [true]", ShadowLog.getLogsForTag("GSNTracker").get(0).msg);
        assertEquals("logLoadSuccess [true]", ShadowLog.getLogsForTag("GSNTracker").get(1).msg);
        assertEquals("logLoadSuccess [false]", ShadowLog.getLogsForTag("GSNTracker").get(2).msg);
        assertEquals(3, ShadowLog.getLogsForTag("GSNTracker").size());

        // Calling AppsFlyerWrapper.onCreate directly tracks with the appsflyer-key value, whereas
        // activity startup logged the appsflyer-id value.
        AppsFlyerWrapper.onCreate(activity);
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream()
                .anyMatch(item -> item.msg.endsWith("key=appsflyer-key-placeholder currency=USD")));
    }
}
