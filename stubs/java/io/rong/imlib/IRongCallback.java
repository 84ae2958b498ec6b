/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.IRongCallback), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** What a send reports: stored locally (attached), then sent or failed. */
public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /** A send of a message with a file, which also reports its upload progress (0-100). */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }
}
