/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

/** The body of a message (text, image, voice...); each kind is a subclass. */
public abstract class MessageContent {

    /**
     * The name of this kind of message, used to filter searches and shown as a conversation's
     * objectName. Each kind names itself; this default is the class's simple name.
     */
    public String getObjectName() {
        return getClass().getSimpleName();
    }

    /** The words of this message that a search looks in (empty for kinds without text). */
    public String getSearchableWord() {
        return "";
    }
}
