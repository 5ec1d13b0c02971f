/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * A successful result carries the request_id string extra and the to string-list extra.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        private Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity, CallbackManagerImpl.GAME_REQUEST_CODE);
    }

    @Override
    protected Intent createIntent(GameRequestContent content) {
        return new Intent("com.facebook.GAME_REQUEST").putExtra("message", content.getMessage());
    }

    @Override
    protected Result parseResult(Intent data) {
        return new Result(data.getStringExtra("request_id"), data.getStringArrayListExtra("to"));
    }
}
