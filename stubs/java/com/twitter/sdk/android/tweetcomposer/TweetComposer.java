/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.tweetcomposer.TweetComposer), not served by
 * any registry (a sign-in/share service). Written from this app's calls, not from the library's
 * source.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.net.URL;

/**
 * Composes a tweet. Nothing is posted: {@link Builder#show()} hands the text to Android's share
 * sheet (ACTION_SEND, text/plain), where the user may pick an app or cancel.
 */
public class TweetComposer {

    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            this.url = url;
            return this;
        }

        private Intent createIntent() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, url != null ? url.toString() : "");
            Intent chooser = Intent.createChooser(send, "Tweet");
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return chooser;
        }

        public void show() {
            try {
                // The kit's show() opens the Twitter app's composer, or a web compose page in the
                // browser when that app is not installed; this stub only opens the share sheet and
                // ignores a device with no handler.
                context.startActivity(createIntent());
            } catch (ActivityNotFoundException e) {
                // nothing can share text on this device: the composer stays closed
            }
        }
    }
}
