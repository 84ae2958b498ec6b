/*
 * Stand-in for RongCloud IMLib (io.rong.message.TextMessage), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A plain text message body. */
public class TextMessage extends MessageContent {

    private String content;

    public TextMessage() {
    }

    public TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getSearchableWord() {
        return content == null ? "" : content;
    }
}
