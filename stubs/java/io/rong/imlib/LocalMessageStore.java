/*
 * Part of the stand-in for RongCloud IMLib (io.rong.imlib), not served by any registry: the
 * replacement's own in-memory message store (no such class in the library). Written from this
 * app's calls, not from the library's source.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The messages of one signed-in user, kept in memory per conversation (type + target id) in
 * the order they were stored. RongIMClient opens one store per user id on connect.
 */
public final class LocalMessageStore {

    private final String ownerUserId;
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private int nextMessageId = 1;

    LocalMessageStore(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    /**
     * Stores a message at the end of its conversation: numbers it, stamps the send time if it
     * has none, and makes the owner its sender when it is an outgoing message.
     */
    public synchronized Message insert(Message message) {
        message.setMessageId(nextMessageId++);
        if (message.getSentTime() == 0L) {
            message.setSentTime(System.currentTimeMillis());
        }
        if (message.getMessageDirection() == Message.MessageDirection.SEND && message.getSenderUserId() == null) {
            message.setSenderUserId(ownerUserId);
        }
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        list.add(message);
        return message;
    }

    /** The messages of one conversation, oldest first (a copy). */
    public synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        List<Message> list = conversations.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }
}
