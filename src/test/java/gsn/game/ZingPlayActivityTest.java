/*
 * Robolectric tests of ZingPlayActivity: startup, duplicate launches, deep links with the Facebook
 * source, and the forwarding of lifecycle calls and activity results. Most checks read log lines
 * under SDK tags through ShadowLog, or private fields through reflection. Static state is cleared
 * before each test, and the deferred-link property is cleared after each.
 */
package gsn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.view.WindowManager;


import com.facebook.internal.CallbackManagerImpl;
import com.gsn.tracker.GSNTracker;

import java.net.InetAddress;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PlatformWrapper;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZingPlayActivityTest {
    /**
     * instance and PlatformWrapper's fields are static and outlive any one activity. Without this
     * reset, an earlier test's activity or deep link would leak into the next test.
     */
    @Before
    public void reset() {
        ZingPlayActivity.instance = null;
        PlatformWrapper.deepLink = "";
        PlatformWrapper.sourceFB = "";
    }

    /**
     * A JVM system property persists across tests, and the deep-link test sets this one for launch
     * to read.
     */
    @After
    public void clearDeferredLink() {
        System.clearProperty("facebook.deferredAppLink");
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned controller holds
     * a resumed activity.
     */
    private static ActivityController<ZingPlayActivity> launch(Intent intent) {
        return Robolectric.buildActivity(ZingPlayActivity.class, intent).setup();
    }

    /**
     * Prefix match against every message logged under the tag since the log was last cleared.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
    }

    @Test
    public void startLoadsMetaDataAndHandsTheViewToPluginWrapper() throws Exception {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[] { 127, 1, 2, 3 }));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(wifiInfo);

        ZingPlayActivity activity = launch(new Intent()).get();

        assertSame(activity, ZingPlayActivity.instance);
        // These are the meta-data strings the activity is expected to load into its fields at
        // startup.
        assertEquals("app-name-placeholder", activity.APP_NAME);
        assertEquals("facebook-app-id-placeholder", activity.FACEBOOK_ID);
        assertEquals("zalo-pay-id-placeholder", activity.APP_ZALO_PAY_ID);
        // The window must keep the screen on while the game runs.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("127.1.2.3", ZingPlayActivity.getLocalIpAddress());
        assertTrue(logged("FacebookSdk", "sdkInitialize"));
        // Startup sends AppsFlyer tracking with the package name, the appsflyer-id key and USD as
        // the currency.
        assertTrue(logged("AppsFlyer", "sendTracking gsn.game.zingplayshan key=appsflyer-id-placeholder currency=USD"));

        // The private static glSurfaceView must be the Cocos2dxGLSurfaceView that the activity
        // placed as the first child of its content view.
        Object view = ReflectionHelpers.getStaticField(PluginWrapper.class, "glSurfaceView");
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The config chooser must have been built for 5 red bits, a 16-bit depth buffer and an
        // 8-bit stencil buffer.
        Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        assertEquals(5, (int) ReflectionHelpers.getField(chooser, "mRedSize"));
        assertEquals(16, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
        assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
    }

    @Test
    public void broughtToFrontCopyFinishesAndLeavesInstance() {
        ZingPlayActivity running = launch(new Intent()).get();
        // A second launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT counts as a duplicate: it
        // finishes itself at once and does not replace instance, which still points at the first
        // activity.
        ZingPlayActivity copy = launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).get();

        assertTrue(copy.isFinishing());
        assertFalse(running.isFinishing());
        assertSame(running, ZingPlayActivity.instance);
    }

    @Test
    public void deepLinksSetPlatformWrapperAndSaveTheFacebookSource() {
        // The link's source value "ads" becomes "fbads". It is stored in PlatformWrapper, in
        // GSNTracker's partnerID and in the fb_tracking preferences.
        System.setProperty("facebook.deferredAppLink", "https://example.com/open?source=ads");
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("shan://table?id=7")));

        // The launch intent's data URI is copied verbatim.
        assertEquals("shan://table?id=7", PlatformWrapper.deepLink);
        assertEquals("fbads", PlatformWrapper.sourceFB);
        assertEquals("fbads", ReflectionHelpers.getStaticField(GSNTracker.class, "partnerID"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("fbads", context.getSharedPreferences("fb_tracking", Context.MODE_PRIVATE).getString("sourceFB", ""));

        // A later launch reuses the saved source and does not look the link up again.
        PlatformWrapper.sourceFB = "";
        // A different source makes a fresh lookup visible: had one happened, sourceFB would no
        // longer be fbads.
        System.setProperty("facebook.deferredAppLink", "https://example.com/open?source=other");
        launch(new Intent());
        assertEquals("fbads", PlatformWrapper.sourceFB);
    }

    @Test
    public void lifecycleReachesPluginWrapperFacebookAndBilling() {
        ActivityController<ZingPlayActivity> controller = launch(new Intent());
        ZingPlayActivity activity = controller.get();
        // Clearing after launch means the checks below see only lines written by pause, resume and
        // the results.
        ShadowLog.clear();

        controller.pause();
        assertTrue(logged("PluginWrapper", "onPause"));
        controller.resume();
        assertTrue(logged("PluginWrapper", "onResume"));
        // Resuming also activates Facebook app events under the app's Facebook ID.
        assertTrue(logged("AppEventsLogger", "activateApp facebook-app-id-placeholder"));

        // A result for nobody passes through every handler; a login result reaches FacebookUtils.
        activity.onActivityResult(1234, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-1"));
        // FacebookUtils answers through HandleHelper, so the login outcome appears as a bridge log
        // line with the login_facebook key.
        assertTrue(logged("Cocos2dxJSBridge", "HandleHelper.stopHandler(\"login_facebook\""));

        // Reaching the destroyed state without an exception is the check on the teardown path.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
