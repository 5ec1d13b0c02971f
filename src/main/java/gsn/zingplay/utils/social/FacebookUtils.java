/*
 * Wraps the Facebook SDK for the game: login, photo sharing, friend listing and game requests,
 * with most operations reporting their outcome as a JSON string through HandleHelper.stopHandler
 * under a fixed key ("login_facebook", "share_fb", "getFriends" or "request"). initSessionSocial
 * must run first. It stores the activity in static fields and builds the shared CallbackManager
 * and the share and request dialogs that the other methods use. SDK results arrive only when the
 * host activity forwards its onActivityResult here, which passes them to the CallbackManager and
 * so to the registered callbacks. All state is static, so one activity session is held at a time.
 */
package gsn.zingplay.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import gsn.zingplay.utils.HandleHelper;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class hỗ trợ các hàm liên quan đến SDK facebook
 * 
 */
public class FacebookUtils {
    /**
     * Activity saved by initSessionSocial; login and the request-dialog toasts use it, so they
     * need initialization first.
     */
    private static Activity m_Activity;
    private static Bundle m_SavedInstance;
    /**
     * Shared by the login, share and request callbacks; onActivityResult dispatches through it, so
     * it is null and unusable until initSessionSocial runs.
     */
    static CallbackManager callbackManager;
    LoginButton loginButton;
    static AccessTokenTracker accessTokenTracker;
    static ShareDialog shareDialog;
    static GameRequestDialog requestDialog;

    /**
     * Last token string received, set by callbackGetAccessToken on each successful login.
     */
    static String accessTokenApp;
    private static final String EMAIL = "email";

    /**
     * Khởi tạo một session mới với facebook, đồng thời giữ các instance quan
     * trọng như {@link Activity},{@link Bundle}, session
     * 
     * @param activity
     * @param savedInstanceState
     */
    public static void initSessionSocial(Activity activity, Bundle savedInstanceState) {
        m_SavedInstance = savedInstanceState;
        m_Activity = activity;

        // The SDK is initialized with the application context before the callback manager and
        // dialogs below are built.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Login results go to HandleHelper under "login_facebook". Cancel is reported as an error.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("ON SUCCESS ");
                // On success the token is read from the SDK's current access token rather than
                // from loginResult.
                callbackGetAccessToken();
            }

            @Override
            public void onCancel() {

                System.out.println("ON Cancel ");
                // This calls the onError method of this same anonymous callback, so a cancel sends
                // exactly the failure payload {"error":1,"access_token":""}.
                onError(new FacebookException("Login canceled"));
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("ON ERROR ");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("error", 1);
                    obj.put("access_token", "");
                    HandleHelper.stopHandler("login_facebook", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            }

        };

        // The share dialog maps its outcomes to error codes: 0 for success, and 1 for cancel or
        // error after the dialog opened.
        shareDialog = new ShareDialog(activity);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onCancel() {
                System.out.println("ON CANNCEL ");
                onDialogShareResult(1);
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("ON ERROR " + exception.getMessage());
                onDialogShareResult(1);
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                System.out.println("ON SUCCESS ");
                onDialogShareResult(0);
            }
        });

        // Request-dialog outcomes are sent to the "request" handler with type 1, where number is
        // the recipient count on success and 0 otherwise.
        requestDialog = new GameRequestDialog(activity);
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onSuccess(GameRequestDialog.Result result) {
                String id = result.getRequestId();
                // For example, a request sent to 3 friends yields {"number":3,"error":0,"type":1}.
                int number = result.getRequestRecipients().size();
                System.out.println("REQUEST " + id + " " + result.getRequestRecipients().size());
                JSONObject obj = new JSONObject();
                try {
                    obj.put("number", number);
                    obj.put("error", 0);
                    obj.put("type", 1);
                } catch (Exception e) {
                }
                nativeRequestResult(obj.toString());
                Toast.makeText(m_Activity.getApplicationContext(), "The request was sent", Toast.LENGTH_SHORT).show();
            }

            public void onCancel() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("number", 0);
                    obj.put("error", 1);
                    obj.put("type", 1);
                } catch (Exception e) {
                }
                nativeRequestResult(obj.toString());
                Toast.makeText(m_Activity.getApplicationContext(), "Request was sent", Toast.LENGTH_SHORT).show();
            }

            public void onError(FacebookException error) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("number", 0);
                    obj.put("error", 1);
                    obj.put("type", 1);
                } catch (Exception e) {
                }
                Toast.makeText(m_Activity.getApplicationContext(), "Request has been canceled", Toast.LENGTH_SHORT)
                        .show();

                nativeRequestResult(obj.toString());
            }
        });
    }

    /**
     * Khởi tạo form dăng nhập.Người chơi phải đăng nhập facebook để cho phép
     * ứng dụng truy cập thông tin
     */
    public static void getAccessToken() {
        // Only the user_friends permission is requested. The outcome returns through
        // onActivityResult to the login callback registered in initSessionSocial.
        LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("user_friends"));
    }

    /**
     * Khi dăng nhập thành công sẽ gọi hàm này
     * 
     * @return chuỗi token của facebook
     */
    public static String callbackGetAccessToken() {
        // Assumes a current token exists, as it is reached from the login success callback; the
        // token is also cached in accessTokenApp.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        accessTokenApp = accessToken.getToken();
        System.out.println("ACCESS TOKEN received");
        JSONObject obj = new JSONObject();
        try {
            obj.put("error", 0);
            obj.put("access_token", accessTokenApp);
            HandleHelper.stopHandler("login_facebook", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the same token string that was sent to the "login_facebook" handler.
        return accessToken.getToken();
    }

    /**
     * Đăng xuất facebook
     */
    public static void logout() {
        // Logs out through the SDK; nothing is reported to HandleHelper here.
        LoginManager.getInstance().logOut();
    }

    /**
     * Shares the image file at photoPath through the share dialog, reporting -1 to "share_fb" if
     * the dialog cannot show photos or if building or showing the content throws.
     */
    public static void openDialogSharePhoto(String photoPath) {
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            try {
                // The file is decoded into a bitmap before sharing.
                Bitmap image = BitmapFactory.decodeFile(photoPath);
                SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                shareDialog.show(content);
            } catch (Exception e) {
                // The -1 code marks a failure before the dialog opened, distinct from the 1 that
                // the dialog callback sends for cancel or error.
                System.out.println(e.toString());
                onDialogShareResult(-1);
            }
        } else {
            onDialogShareResult(-1);
        }
    }

    /**
     * Sends {"error":n} to the "share_fb" handler, where n is 0, 1 or -1 as set by the callers
     * above.
     */
    public static void onDialogShareResult(int error) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("ONDIALOG RESULT " + error);
        HandleHelper.stopHandler("share_fb", obj.toString());
    }

    /**
     * Nhận về danh danh sách các người dùng facebook mà đang dùng app đồng thời
     * đang đăng nhập facebook.Sẽ request thông qua Graph API
     * 
     */
    public static void getAppUsers() {

        // The friend list is wrapped as {"error":0,"data":array} and sent to "getFriends"; a failed
        // request gives error 1.
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONArrayCallback() {

                    @Override
                    public void onCompleted(JSONArray array, GraphResponse response) {
                        JSONObject j = new JSONObject();
                        try {
                            // The error flag comes from the Graph response, and the data field is
                            // set in both the success and the error case.
                            j.put("error", response.getError() == null ? 0 : 1);
                            j.put("data", array);
                        } catch (JSONException e) {

                        }
                        nativeReceiveAppUser(j.toString());
                    }
                });
        Bundle parameters = new Bundle();
        // Asks Graph for each friend's id, name and picture with a limit of 500; the callback
        // builds its reply from this single response.
        parameters.putString("fields", "id,name,picture");
        parameters.putString("limit", "500");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Mở dialog mặc định của facebook dể gửi request cho quyên cho các người
     * dùng khác.
     * 
     * @param message
     */
    public static void sendInvite(String url, String message) {
        // Only the message is put into the request; the result comes back through the
        // requestDialog callback set up in initSessionSocial.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .build();
        requestDialog.show(content);

    }

    /**
     * Giữ token của người dùng current.
     * 
     * @param token
     */
    public static native void nativeGetAccessToken(String token);

    /**
     * Gọi khi đăng nhập facebook wrong
     */
    public static native void nativeLoginFailed();

    /**
     * Passes the friend-list JSON built in getAppUsers to the "getFriends" handler.
     */
    public static void nativeReceiveAppUser(String jData) {

        HandleHelper.stopHandler("getFriends", jData);
    }

    /**
     * Passes the game-request result JSON to the "request" handler.
     */
    public static void nativeRequestResult(String jData) {
        HandleHelper.stopHandler("request", jData);
    }

    /**
     * handler result
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its own onActivityResult after initSessionSocial;
        // without it no login, share or request callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
