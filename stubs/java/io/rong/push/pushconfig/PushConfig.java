/*
 * Stand-in for RongCloud Push (io.rong.push.pushconfig.PushConfig), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.push.pushconfig;

/** Which push channels the IM may use (only FCM is ever chosen by the app). */
public class PushConfig {

    private final boolean enableFCM;

    private PushConfig(Builder builder) {
        this.enableFCM = builder.enableFCM;
    }

    public static class Builder {
        private boolean enableFCM;

        public Builder enableFCM(boolean enable) {
            this.enableFCM = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
