/*
 * Stand-in for the Facebook SDK, which is not served here with the API this app calls (see README).
 * canShow is always true; show refuses a photo with no bitmap, as the real validation does.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog extends FacebookDialogBase<SharePhotoContent, Sharer.Result> {
    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    /**
     * The SDK answers by what the device can show, and photo content needs the installed Facebook
     * app there.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    @Override
    protected Intent createIntent(SharePhotoContent content) {
        for (SharePhoto photo : content.getPhotos()) {
            if (photo.getBitmap() == null) {
                throw new FacebookException("Cannot share a null Bitmap");
            }
        }
        return new Intent("com.facebook.SHARE").putExtra("photo_count", content.getPhotos().size());
    }

    @Override
    protected Sharer.Result parseResult(Intent data) {
        return new Sharer.Result();
    }
}
