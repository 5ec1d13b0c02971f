/*
 * Main game activity: loads keys from the manifest metadata, builds the cocos2d-x GL view and
 * hands it to PluginWrapper, and starts the Facebook and AppsFlyer SDKs. It keeps itself in a
 * static instance that other code reads, such as the referrer reader and the deferred link
 * callback. It also caches the Wi-Fi address for getLocalIpAddress. Lifecycle calls and activity
 * results are passed on to PluginWrapper, the social helpers and the billing singleton. A launch
 * deep link and a stored or deferred Facebook source value are placed on PlatformWrapper.
 */
package gsn.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.gsn.tracker.GSNTracker;

import gsn.game.billing.GSNGoogleBilling;
import gsn.zingplay.utils.social.FacebookUtils;
import gsn.zingplay.utils.social.GoogleUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PlatformWrapper;
import org.cocos2dx.plugin.PluginWrapper;

public class ZingPlayActivity extends Cocos2dxActivity {

    /**
     * Filled by loadMetaData; a key absent from the manifest leaves null here, not the empty
     * default.
     */
    public String APP_NAME = "", GAME_CODE = "", FACEBOOK_ID = "", ZALO_ID = "", ZALO_SECRET = "", ZALO_PAYMENT_KEY = "", APPSFLYER_ID = "", GOOGLE_IAP_CODE = "", APP_ZALO_PAY_ID = "";
    public boolean isEmulator = false;
    private Cocos2dxGLSurfaceView glSurfaceView;
    static {
        // Loads the native library when the class loads, before any native method here can be
        // called.
        System.loadLibrary("cocos2djs");
    }

    /**
     * Set only on onCreate's non-brought-to-front path, so it stays null until a first full
     * launch.
     */
    public static ZingPlayActivity instance = null;
    /**
     * Replaced in onCreate; until then getLocalIpAddress returns this value.
     */
    static String hostIPAdress = "0.0.0.0";
    public static boolean getAccess = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.loadMetaData();
      // A copy brought to front finishes without setting instance or starting the SDKs, so those
      // stay with the running activity. Metadata above is still loaded.
      if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
          finish();
      } else {
          // Keeps the display on while the game runs.
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          hostIPAdress = getHostIpAddress();
          instance = this;
          FacebookUtils.initSessionSocial(this, savedInstanceState);
          try {
              // A failed Facebook SDK start is only logged, so startup continues.
              AppEventsLogger.activateApp(this, FACEBOOK_ID);
          } catch (Exception ex) {
              Log.e("AppEventsLogger", "Init error");
          }
          //Appsflyer
          try {
              AppsFlyerLib.setAppsFlyerKey(APPSFLYER_ID);
              AppsFlyerLib.setCurrencyCode("USD");
              AppsFlyerLib.sendTracking(getApplicationContext());
          } catch (Exception e) {
              Log.i("AppsFlyer", "AppsFlyer init error");
          }
          // Runs after instance is set, which the deferred link callback reads.
          processDeepLink();
      }
    }

    protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
      glSurfaceView = new Cocos2dxGLSurfaceView(this);
      // ZingPlayActivity should create the GLSurfaceView by itself.
      // So the code needs to do the following steps.
      this.glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
      // ZingPlayActivity should create the PluginWrapper
      // So the code needs to do some initialization operation.
      PluginWrapper.init(this);
      PluginWrapper.setGLSurfaceView(this.glSurfaceView);
      return this.glSurfaceView;
    }

    public String getHostIpAddress() {
      WifiManager wifiMgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
      int ip = wifiInfo.getIpAddress();
      // getIpAddress holds the lowest byte first, so bytes are taken from the low end: 0x0100A8C0
      // gives 192.168.0.1. In the last term >>> binds tighter than &, giving a third shift by 8.
      return "" + (ip & 0xFF) + "." + (0xFF & (ip >>>= 8)) + "." + (0xFF & (ip >>>= 8)) + "." + (0xFF & ip >>> 8);
    }

    public static String getLocalIpAddress() {
      return hostIPAdress;
    }

    public void loadMetaData()
    {
      try
      {
        ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = ai.metaData;
        this.APP_NAME = bundle.getString("APP_NAME");
        this.GAME_CODE = bundle.getString("GAME_CODE");
        this.FACEBOOK_ID = bundle.getString("com.facebook.sdk.ApplicationId");
        this.ZALO_ID = bundle.getString("ZL_APP_ID");
        this.ZALO_SECRET = bundle.getString("ZL_SERCRET");
        this.ZALO_PAYMENT_KEY = bundle.getString("ZL_PAYMENT");
        this.APPSFLYER_ID = bundle.getString("APPSFLYER_ID");
        this.GOOGLE_IAP_CODE = bundle.getString("GOOGLE_IAP_CODE");
        this.APP_ZALO_PAY_ID = bundle.getString("APP_ZALO_PAY_ID");
        Log.i("META-DATA", "APP_NAME " + this.APP_NAME);
        Log.i("META-DATA", "GAME_CODE " + this.GAME_CODE);
        Log.i("META-DATA", "FACEBOOK_ID " + this.FACEBOOK_ID);
        Log.i("META-DATA", "ZALO_ID " + this.ZALO_ID);
        Log.i("META-DATA", "APPSFLYER_ID " + this.APPSFLYER_ID);
        Log.i("META-DATA", "GOOGLE_IAP_CODE " + this.GOOGLE_IAP_CODE);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        Log.e("META-DATA", e.getMessage());
      }
    }

    public void onStart() {
      super.onStart();
    }

    public void onStop()
    {
      super.onStop();
    }

    protected void onDestroy() {
      super.onDestroy();
    try {
          // Any failure in billing cleanup is swallowed so destruction goes on.
          GSNGoogleBilling.instance().onDestroy();
    } catch (Exception ex) {

    }
  }


  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The same result is forwarded to the Facebook, Google and billing handlers in turn.
    FacebookUtils.onActivityResult(requestCode, resultCode, data);
    GoogleUtils.onActivityResult(requestCode, resultCode, data);
    GSNGoogleBilling.instance().onActivityResult(requestCode, resultCode, data);
  }


  @Override
  public void onResume() {
    super.onResume();
    PluginWrapper.onResume();
    try {
      // The Facebook SDK is activated again on every resume, not only at creation.
      AppEventsLogger.activateApp(this, FACEBOOK_ID);
    } catch (Exception ex) {
      Log.e("AppEventsLogger", "Init error");
    }
  }


  @Override
  protected void onPause() {
    super.onPause();
    PluginWrapper.onPause();
  }

  private static native boolean nativeIsLandScape();

  private static native boolean nativeIsDebug();

  private void processDeepLink() {
    Intent intent = getIntent();
    if (intent != null) {
      Uri uri = intent.getData();
      if (uri != null) {
        // The launch URI is stored as text for PlatformWrapper to read.
        PlatformWrapper.deepLink = uri.toString();
      }
    }
    SharedPreferences sharedPref = getSharedPreferences("fb_tracking",Context.MODE_PRIVATE);
    String oldSourceFB = sharedPref.getString("sourceFB","");
    // A source saved on an earlier launch is reused and the deferred lookup is skipped.
    if (oldSourceFB != "") {
      PlatformWrapper.sourceFB = oldSourceFB;
      return;
    }
    // The callback arrives later, so it reaches preferences through the static instance rather
    // than this.
    AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler(){
      @Override
      public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null) {
          Uri deepLink = appLinkData.getTargetUri();
          if (deepLink != null) {
            String param = deepLink.getQueryParameter("source");
            if (param != null && !param.isEmpty()) {
              // A target link with source=abc stores fbabc, which is also sent to the tracker as
              // partner id.
              PlatformWrapper.sourceFB = "fb" + param;
              GSNTracker.setPartnerID(PlatformWrapper.sourceFB);
              //remember source;
              SharedPreferences sharedPref = instance.getSharedPreferences("fb_tracking",Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = sharedPref.edit();
              editor.putString("sourceFB",PlatformWrapper.sourceFB);
              // commit writes synchronously, so the source is on disk before the callback returns.
              editor.commit();

            }
          }
        }
        else {
          Log.i("facebook", "onDeferredAppLinkDataFetched: empty");
        }
      }
    });

  }




}
