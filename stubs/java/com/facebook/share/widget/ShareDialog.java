/*
 * Stand-in for the Facebook SDK (com.facebook.share.widget.ShareDialog), a sign-in/share service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

/**
 * The share dialog for links. There is no Facebook app here: a share answers "cancelled" unless a
 * Facebook user is signed in on the device (only a test's own call does that,
 * {@link LoginManager#signInForTest}); then the link is posted as that user. The answer arrives on
 * the main thread through the registered CallbackManager.
 */
public class ShareDialog {

    private static final String EXTRA_POST_ID = "com.facebook.share.post_id";

    private final Activity activity;
    private CallbackManagerImpl callbackManager;

    public ShareDialog(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null");
        }
        this.activity = activity;
    }

    /** Links can always be shown (the web dialog needs no app). */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String postId = data == null ? null : data.getStringExtra(EXTRA_POST_ID);
                if (resultCode == Activity.RESULT_OK && postId != null) {
                    callback.onSuccess(new Sharer.Result(postId));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    public void show(ShareLinkContent content) {
        if (content == null || content.getContentUrl() == null) {
            throw new FacebookException("Must provide a link to share.");
        }
        final boolean signedIn = LoginManager.isSignedInForShare();
        // No dialog opens and nothing is posted to Facebook: the result goes straight to the
        // registered CallbackManager, with a random UUID as post id when a user is signed in,
        // unlike the SDK, which shows its share screen and returns the result through the host
        // Activity's onActivityResult.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                int resultCode = Activity.RESULT_CANCELED;
                if (signedIn) {
                    resultCode = Activity.RESULT_OK;
                    data.putExtra(EXTRA_POST_ID, UUID.randomUUID().toString());
                }
                CallbackManagerImpl manager = callbackManager;
                if (manager != null) {
                    manager.onActivityResult(CallbackManagerImpl.SHARE_REQUEST_CODE, resultCode, data);
                }
            }
        });
    }
}
