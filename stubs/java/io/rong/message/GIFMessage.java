/*
 * Stand-in for RongCloud IMLib (io.rong.message.GIFMessage), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** An animated picture, sent as its local file. */
public class GIFMessage extends MessageContent {

    private Uri localUri;

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage m = new GIFMessage();
        m.localUri = localUri;
        return m;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
