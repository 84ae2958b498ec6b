/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

/** A chat with one user or one group. */
public class Conversation {

    /** One-to-one or group chat; value is the number stored for it. */
    public enum ConversationType {
        PRIVATE(1),
        GROUP(3);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
