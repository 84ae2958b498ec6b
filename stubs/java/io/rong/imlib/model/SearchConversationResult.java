/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.SearchConversationResult), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

/**
 * A conversation found by a keyword search, with how many of its messages matched. It is itself
 * the conversation (the app reads the hits both as conversations and through getConversation()).
 */
public class SearchConversationResult extends Conversation {

    private int matchCount;

    /**
     * Returns itself, unlike IMLib, whose result wraps a separate Conversation.
     */
    public Conversation getConversation() {
        return this;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }
}
