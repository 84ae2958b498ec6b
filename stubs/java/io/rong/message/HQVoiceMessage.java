/*
 * Stand-in for RongCloud IMLib (io.rong.message.HQVoiceMessage), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * A recorded voice clip sent as a file: its local path and length in seconds. The in-process IM
 * delivers the local file, so its file URL is that path.
 */
public class HQVoiceMessage extends MessageContent {

    private Uri localPath;
    private int duration;

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.localPath = localPath;
        m.duration = duration;
        return m;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getFileUrl() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }
}
