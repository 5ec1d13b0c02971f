/*
 * Static helpers through which the game reaches Android features, each working through the static
 * ZingPlayActivity.instance, so that instance must be set before any call. Methods that start
 * activities post a Runnable to the UI or GL thread and return at once, and most of them catch and
 * log failures. Query methods run on the caller's thread and fall back to an empty string or false
 * when a lookup fails. openApp relies on isAppInstalled to choose between launching a support app
 * and opening its store page. The log and login methods forward to the tracker, turning "1"/"0"
 * string flags into booleans first.
 */
package gsn.zingplay.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gsn.tracker.GSNTracker;

import gsn.game.ZingPlayActivity;
import gsn.game.ZingPlayReferrer;
import gsn.game.ZingPlayWebview;
import gsn.zingplay.ZingPlay;

import java.io.File;
import java.util.List;

import org.cocos2dx.plugin.utils.EmulatorDetector;

public class ZPJNI {
	public static String TAG = "ZALO PAY ";
	/**
	 * Extra keys read by the support app launched in openApp, so the receiving side must use these
	 * exact names.
	 */
	private static final String keyAccount = "Account";
	private static final String keyMyPackage = "PackageName";
	private static final String keyContent = "HoTroInterContent";

	/**
	 * Dials at once with ACTION_CALL rather than opening the dialer, which Android allows only
	 * with the call-phone permission; a refused or failed start is caught and logged, with no
	 * fallback.
	 */
	public static void callPhoneNumber(final String number) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent t = new Intent(Intent.ACTION_CALL);
					t.setData(Uri.parse("tel:" + number));
					ZingPlayActivity.instance.startActivity(t);
				} catch (Exception e) {
					Log.e("Shan", "CallPhoneNumber error :" + e.getMessage());
				}

			}
		});
	}

	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; a malformed URL or a missing handler ends
	 * in the logged exception.
	 */
	public static void openURLUpdate(final String URL) {
		ZingPlayActivity.instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent t = new Intent(Intent.ACTION_VIEW);
					t.setData(Uri.parse(URL));
					ZingPlayActivity.instance.startActivity(t);

				} catch (Exception e) {
					Log.e("Shan", "openURLUpdate error :" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Unlike openURLUpdate, this keeps the page inside the app by passing the URL to
	 * ZingPlayWebview through the "web_url" extra.
	 */
	public static void openURL(final String URL) {
		ZingPlayActivity.instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent intent = new Intent(ZingPlayActivity.instance.getApplicationContext(),
							ZingPlayWebview.class);
					intent.putExtra("web_url", URL);
					ZingPlayActivity.instance.startActivity(intent);

				} catch (Exception e) {
					Log.e("Shan", "openURL error :" + e.getMessage());
				}
			}
		});
	}

	public static String getPathStorage() {
		return "";
	}


	/**
	 * Opens the named support app with a diagnostic report, or sends the user to its store page
	 * when it has no launch intent.
	 */
	public static void openApp(final String packageHotro, final String userName) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// A failed lookup of this app's own package leaves pinfo null, so the report then
				// shows version 0.
				PackageInfo pinfo = null;
				try {
					pinfo = ZingPlayActivity.instance.getPackageManager().getPackageInfo(
							ZingPlayActivity.instance.getPackageName(), 0);
				} catch (Exception e) {
				}
				int versionNumber = 0;
				if (pinfo != null) {
					versionNumber = pinfo.versionCode;
				}
				String name = "";
				Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
				launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				List<ResolveInfo> resolveInfoList = ZingPlayActivity.instance.getPackageManager()
						.queryIntentActivities(launcherIntent, 0);
				// The package match ignores case, and when the package has several launcher
				// activities the last one listed wins; name stays "" when none matches.
				for (ResolveInfo info : resolveInfoList) {
					if (info.activityInfo.packageName.equalsIgnoreCase(packageHotro)) {
						name = info.activityInfo.name;
					}
				}
				if (!isAppInstalled(packageHotro)) {
					// Without an app that handles the market scheme this start throws, and the
					// failure is only logged.
					final Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + packageHotro));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						ZingPlayActivity.instance.startActivity(intent);
					} catch (Exception e) {
						Log.e("Shan", "openApp error :" + e.getMessage());
					}
				} else {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					// An explicit component built from the scanned activity name, so the intent
					// targets that activity directly.
					intent.setComponent(new ComponentName(packageHotro, name));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The report is newline-separated "Key: value" lines; with versionNumber 42
					// and userName "bob" it starts "GameVersion: " + GAME_CODE + " 42\nAccount:
					// bob\n", and only the model and OS release vary after that.
					String sValue = "";
					sValue += "GameVersion: " + ZingPlayActivity.instance.GAME_CODE + " " + versionNumber + "\n";
					sValue += "Account: " + userName + "\n";
					sValue += "PlayerServer: VietNam\n";
					sValue += "PlayerRole: User\n";
					sValue += "PlayerLevel: 0\n";
					sValue += "DeviceType: " + android.os.Build.MODEL + "\n";
					sValue += "DeviceOS: Android\n";
					sValue += "OSVersion: " + Build.VERSION.RELEASE + "\n";
					sValue += "AvailableMemory: 0\n";
					sValue += "Description:Loi game\n";
					intent.putExtra(keyContent, sValue);
					System.out.print(sValue);
					intent.putExtra(keyMyPackage, ZingPlayActivity.instance.getPackageName());
					intent.putExtra(keyAccount, userName);
					// This start is outside any try, so a failure here is thrown out of the
					// Runnable on the UI thread instead of being logged.
					ZingPlayActivity.instance.startActivity(intent);

				}
			}
		});
	}

	/**
	 * Installed here means the package manager returns a launch intent, so a package with no
	 * launcher activity counts as not installed.
	 */
	public static boolean isAppInstalled(String packageName) {
		PackageManager manager = ZingPlayActivity.instance.getPackageManager();
		Intent i = manager.getLaunchIntentForPackage(packageName);
		return i != null;
	}

	public static void sendMessage(final String phonenumber, final String msg) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The smsto: URI selects the SMS composer and sms_body pre-fills it; without a
					// composer the catch shows a toast.
					Intent t = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phonenumber));
					t.putExtra("sms_body", msg);
					ZingPlayActivity.instance.startActivity(t);
				} catch (Exception e) {
					Log.e("Shan", "sendMessage error :" + e.getMessage());
					Toast toast = Toast.makeText(ZingPlayActivity.instance, "Device not support sms", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	public static void sendLink(final String msg, final String titleChose) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Goes through a chooser titled titleChose, so the user picks the target app
					// each time.
					Intent t = new Intent(Intent.ACTION_SEND);
					t.putExtra(Intent.EXTRA_TEXT, msg);
					t.setType("text/plain");
					ZingPlayActivity.instance.startActivity(Intent.createChooser(t, titleChose));
				} catch (Exception e) {
					Log.e("Shan", "sendMessage error :" + e.getMessage());
					Toast toast = Toast.makeText(ZingPlayActivity.instance, "Device not support sendLink",
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	public static void copy2Clipboard(final String label, final String text) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The label is both stored with the clip and shown as the confirmation toast.
					ClipboardManager clipboard = (ClipboardManager) ZingPlayActivity.instance
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(label, text);
					clipboard.setPrimaryClip(clip);
					Toast toast = Toast.makeText(ZingPlayActivity.instance, label, Toast.LENGTH_SHORT);
					toast.show();
				} catch (Exception e) {
					Log.e("Shan", "sendMessage error :" + e.getMessage());
					Toast toast = Toast.makeText(ZingPlayActivity.instance, "Device not support sms",
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	public static void sendEmail(final String addr, final String subject, final String body) {
		ZingPlayActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Intent t = new Intent(Intent.ACTION_SEND);
					// The message/rfc822 type narrows the chooser to mail-capable apps, and
					// EXTRA_EMAIL takes an array, hence the one-element wrap.
					t.setType("message/rfc822");
					t.putExtra(Intent.EXTRA_EMAIL, new String[] { addr });
					t.putExtra(Intent.EXTRA_SUBJECT, subject);
					t.putExtra(Intent.EXTRA_TEXT, body);

					ZingPlayActivity.instance.startActivity(Intent.createChooser(t, "Send Email"));
				} catch (Exception e) {
					Log.e("Shan", "sendEmail error :" + e.getMessage());
				}
			}
		});
	}

	public static String getExternalFilesPath() {
		// getExternalFilesDir returns null when shared storage is unavailable, which maps to "".
		File dir = ZingPlayActivity.instance.getExternalFilesDir(null);
		return dir == null ? "" : dir.getPath();
	}

	public static String getIMEI() {

		// Returns the Settings.Secure ANDROID_ID string for the device.
		return Settings.Secure.getString(ZingPlayActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void closeGame() {
		ZingPlay.shared().closeGame();
	}

	public static void vibrate(long milisecond) {
		Vibrator v = (Vibrator) ZingPlayActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
		// A missing vibrator service is skipped silently; milisecond is passed straight through as
		// the duration.
		if (v != null)
			v.vibrate(milisecond);
	}

	public static String getRefer() {
		return ZingPlayReferrer.getFullReferrer();
	}

	public static String getMac() {
		WifiManager wimanager = (WifiManager) ZingPlayActivity.instance.getSystemService(Context.WIFI_SERVICE);
		// When no MAC is available the method returns a readable sentence rather than "", so
		// callers must not treat any non-empty result as an address.
		String macAddress = wimanager.getConnectionInfo().getMacAddress();

		if (macAddress == null) {
			macAddress = "Device don't have mac address or wi-fi is disabled";
		}

		System.out.println("MAC ANDRESS : " + macAddress);
		return macAddress;
	}

	public static String getOsVersion() {
		// Build.VERSION.SDK is the API level as a string, such as "28".
		return android.os.Build.VERSION.SDK;
	}

	public static String getVersionString() {
		String version = "";
		PackageInfo pInfo;
		try {
			pInfo = ZingPlayActivity.instance.getPackageManager()
					.getPackageInfo(ZingPlayActivity.instance.getPackageName(), 0);
			version += pInfo.versionName + "." + pInfo.versionCode;
		} catch (Exception e) {
		}

		return version;
	}

	public static String getVersionCode() {
		String version = "";
		PackageInfo pInfo;
		try {
			pInfo = ZingPlayActivity.instance.getPackageManager()
					.getPackageInfo(ZingPlayActivity.instance.getPackageName(), 0);
			// Appending the int to "" turns code 45 into "45".
			version += pInfo.versionCode;
		} catch (Exception e) {
		}

		return version;
	}

	/**
	 * Unlike the two getters above, a failed lookup is thrown to the caller; versionName "1.2.3"
	 * gives "v1.2.3".
	 */
	public static String getVersion() throws PackageManager.NameNotFoundException {
		PackageInfo pInfo = ZingPlayActivity.instance.getPackageManager()
				.getPackageInfo(ZingPlayActivity.instance.getPackageName(), 0);
		return "v" + pInfo.versionName;
	}

	public static String getTelephoneInfo() {

		try {

			TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(ZingPlayActivity.instance);
			boolean isSIM1Ready = telephonyInfo.isSIM1Ready();
			boolean isSIM2Ready = telephonyInfo.isSIM2Ready();
			// When the TelephonyInfo helper reports both SIM slots ready, the result is "" without
			// querying the operator; otherwise it is the operator code, or "" when that is empty.
			if (isSIM1Ready && isSIM2Ready) {
				return "";
			} else {
				TelephonyManager tel = (TelephonyManager) ZingPlayActivity.instance
						.getSystemService(Context.TELEPHONY_SERVICE);
				String networkOperator = tel.getNetworkOperator();
				if (!TextUtils.isEmpty(networkOperator)) {
					return networkOperator;
				}

			}
		} catch (Exception e) {

			Log.e("Shan", "getTelephoneInfo error :" + e.getMessage());
		}
		return "";
	}

	public static String getPhoneNumber() {

		try {
			TelephonyManager tel = (TelephonyManager) ZingPlayActivity.instance
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Can be null or empty depending on the SIM and carrier; this and any thrown
			// exception, such as one from a missing permission, yield "".
			String line1Number = tel.getLine1Number();
			Log.i("Shan", "getPhoneNumber ::::" + line1Number);
			if (!TextUtils.isEmpty(line1Number)) {
				return line1Number;
			}
		} catch (Exception e) {

			Log.e("Shan", "getPhoneNumber error :" + e.getMessage());
		}
		return "";
	}

	/**
	 * Same test as isAppInstalled, but an exception yields false instead of propagating.
	 */
	public static boolean checkInstallApp(String packageApp) {
		try {
			PackageManager manager = ZingPlayActivity.instance.getPackageManager();
			Intent i = manager.getLaunchIntentForPackage(packageApp);
			return i != null;

		} catch (Exception e) {
			Log.e("Shan", "checkInstallApp error :" + e.getMessage());

		}
		return false;

	}

	public static boolean isEmulator() {
		Log.i("Shan Koe Mee", "EmulatorDetector: " + EmulatorDetector.isEmulator);
		// Reports the flag EmulatorDetector holds at call time, so its answer depends on that
		// detector having run first.
		return EmulatorDetector.isEmulator;
	}

	public static void purchaseZalo(String zptranstoken) {
	}

	public static void sendLogin(String accountId, String accountType, String openAccount, String zingName) {
		GSNTracker.login(accountId, accountType, openAccount, zingName);
	}

	public static void sendLoginZalo(String accountId, String accountType, String source, String refer) {
	}

	public static void paymentZalo(String user, String uid, long amount) {
	}

	/**
	 * @param enable
	 *            : 1: enable, 0: disable
	 */
	public static void enableGSNLog(String enable) {
		int _enable = 0;
		boolean isLogEnable;
		try {
			// Only a string that parses to exactly 1 turns logging on; null, "true", " 1" or any
			// parse failure leaves 0 and disables it.
			_enable = Integer.parseInt(enable);
		} catch (Exception e) {
		}
		isLogEnable = _enable == 1;
		GSNTracker.setEnableLog(isLogEnable);
	}

	public static void logLoadStart() {
		GSNTracker.logLoadStart();
	}

	/**
	 * @param skipUpdate
	 *            : 1: skip, 0: no-skip
	 */
	public static void logLoadSuccess(String skipUpdate) {
		int _skipUpdate = 0;
		boolean isSkipUpdate;
		try {
			// Same parsing as enableGSNLog: only "1" means skip, and anything unparseable counts
			// as no-skip.
			_skipUpdate = Integer.parseInt(skipUpdate);
		} catch (Exception e) {
		}
		isSkipUpdate = _skipUpdate == 1;
		GSNTracker.logLoadSuccess(isSkipUpdate);
	}

	public static void logUpdateError(String msg) {
		GSNTracker.logUpdateError(msg);
	}

	/**
	 * The line number arrives as a string and goes to the tracker unparsed, together with the file
	 * name and script version.
	 */
	public static void logJSError(String fName, String line, String msg, String jsVersion) {
		GSNTracker.logJSError(fName, line, msg, jsVersion);
	}

	public static void logLoadImageFail(String fname) {
		GSNTracker.logImageLoadFail(fname);
	}

	public static void logLoginFail(String loginType, String errorType, String accountName, String message) {
		GSNTracker.logLoginFail(loginType, errorType, accountName, message);
	}
}
