/*
 * Robolectric tests for FacebookUtils. Each call starts an activity for a result, the test answers
 * it as Android would, and the outcome is read as the last HandleHelper.stopHandler line logged by
 * the JS bridge. Covers login, photo sharing, invites and the friend list.
 */
package gsn.zingplay.utils.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import gsn.game.ZingPlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookUtilsTest {
    private ZingPlayActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ZingPlayActivity.class, new Intent()).setup().get();
        // Logging out first ensures no token from an earlier test is current.
        FacebookUtils.logout();
    }

    /** Delivers a result to the activity started last, as Android does. */
    private void answer(int resultCode, Intent data) {
        // getNextStartedActivityForResult pops the pending request, and receiveResult hands it
        // back with its request code to the activity's onActivityResult.
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /**
     * Only the last bridge line is compared, so each check must come right after the call that
     * produced it.
     */
    private static void assertHandedToGame(String key, String json) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxJSBridge");
        assertEquals("HandleHelper.stopHandler(" + JSONObject.quote(key) + ", " + JSONObject.quote(json) + ")",
                logs.get(logs.size() - 1).msg);
    }

    /**
     * Starts a login and answers it with the given token, leaving that token current.
     */
    private void login(String token) {
        FacebookUtils.getAccessToken();
        answer(Activity.RESULT_OK, new Intent().putExtra("access_token", token));
    }

    @Test
    public void loginGivesTheTokenOrAnError() {
        // Standard output is captured during login to show the token is never printed. It is
        // restored in finally so a failure cannot leave output swallowed.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            login("token-\"1\"");
        } finally {
            System.setOut(stdout);
        }
        // A token containing quotes is escaped once inside the JSON and again inside the JS string
        // literal: token-"1" ends up as token-\\\"1\\\" here.
        assertHandedToGame("login_facebook", "{\"error\":0,\"access_token\":\"token-\\\"1\\\"\"}");
        assertFalse(printed.toString().contains("token-"));

        // Both a cancel and any other non-OK code give error 1 with an empty token.
        FacebookUtils.getAccessToken();
        answer(Activity.RESULT_CANCELED, null);
        assertHandedToGame("login_facebook", "{\"error\":1,\"access_token\":\"\"}");

        FacebookUtils.getAccessToken();
        answer(Activity.RESULT_FIRST_USER, null);
        assertHandedToGame("login_facebook", "{\"error\":1,\"access_token\":\"\"}");
    }

    @Test
    public void sharePhotoGivesZeroOnSuccessAndMinusOneForNoImage() throws Exception {
        // Writes a real 4x4 PNG into the private files directory so decoding finds an actual
        // image.
        File photo = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FacebookUtils.openDialogSharePhoto(photo.getPath());
        answer(Activity.RESULT_OK, new Intent());
        assertHandedToGame("share_fb", "{\"error\":0}");

        // As on a device, a path that is no image decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Without a bitmap the call answers -1 at once, without starting any activity, so no
        // answer() is needed.
        FacebookUtils.openDialogSharePhoto(new File(activity.getFilesDir(), "none.png").getPath());
        assertHandedToGame("share_fb", "{\"error\":-1}");
    }

    @Test
    public void inviteGivesTheRecipientCountOrAnError() {
        // Two ids in the to extra give number 2, along with type 1 and a confirming toast.
        FacebookUtils.sendInvite("https://example.com", "Come and play");
        answer(Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")
                .putStringArrayListExtra("to", new ArrayList<>(Arrays.asList("f1", "f2"))));
        assertHandedToGame("request", "{\"number\":2,\"error\":0,\"type\":1}");
        assertEquals("The request was sent", ShadowToast.getTextOfLatestToast());

        FacebookUtils.sendInvite("https://example.com", "Come and play");
        // A cancelled invite reports number 0 and error 1.
        answer(Activity.RESULT_CANCELED, null);
        assertHandedToGame("request", "{\"number\":0,\"error\":1,\"type\":1}");
    }

    @Test
    public void friendsCarryDataOnlyWhileLoggedIn() {
        // With a current token the friend request succeeds with an empty data array.
        login("token-2");
        FacebookUtils.getAppUsers();
        assertHandedToGame("getFriends", "{\"error\":0,\"data\":[]}");

        // After logout there is no token, so the request reports error 1 and no data.
        FacebookUtils.logout();
        FacebookUtils.getAppUsers();
        assertHandedToGame("getFriends", "{\"error\":1}");
    }
}
