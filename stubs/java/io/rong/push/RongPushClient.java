/*
 * Stand-in for RongCloud Push (io.rong.push.RongPushClient), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

/**
 * Keeps the push configuration. The in-process IM delivers messages directly, so no push
 * channel is opened.
 */
public class RongPushClient {

    private static volatile PushConfig pushConfig;

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
