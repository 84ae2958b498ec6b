/*
 * Part of the stand-in for RongCloud IMLib (io.rong.imlib), not served by any registry: the
 * replacement's own in-memory message store (no such class in the library). Written from this
 * app's calls, not from the library's source.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;

/**
 * The messages of one user, kept in memory per conversation (type + target id) in the order they
 * were stored, with each conversation's unread state. A removed conversation leaves the list
 * (its messages stay) until a new message comes in.
 */
public final class LocalMessageStore {

    private static final class Thread {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean removed;

        Thread(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Message latest() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    private final String ownerUserId;
    private final Map<String, Thread> threads = new LinkedHashMap<>();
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

    private Thread thread(Conversation.ConversationType type, String targetId, boolean create) {
        Thread t = threads.get(key(type, targetId));
        if (t == null && create) {
            t = new Thread(type, targetId);
            threads.put(key(type, targetId), t);
        }
        return t;
    }

    /**
     * Stores a message at the end of its conversation: numbers it, stamps the send time if it
     * has none, and makes the owner its sender when it is an outgoing message. A removed
     * conversation comes back.
     */
    public synchronized Message insert(Message message) {
        message.setMessageId(nextMessageId++);
        if (message.getSentTime() == 0L) {
            message.setSentTime(System.currentTimeMillis());
        }
        if (message.getMessageDirection() == Message.MessageDirection.SEND && message.getSenderUserId() == null) {
            message.setSenderUserId(ownerUserId);
        }
        Thread t = thread(message.getConversationType(), message.getTargetId(), true);
        t.removed = false;
        t.messages.add(message);
        return message;
    }

    /** Whether the owner has a conversation (even a removed one) of this type with this target. */
    public synchronized boolean has(Conversation.ConversationType type, String targetId) {
        return thread(type, targetId, false) != null;
    }

    /** The messages of one conversation, oldest first (a copy). */
    public synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        Thread t = thread(type, targetId, false);
        return t == null ? new ArrayList<Message>() : new ArrayList<>(t.messages);
    }

    /**
     * Up to count messages older than the message numbered oldestMessageId (-1 or 0: from the
     * newest), newest first.
     */
    public synchronized List<Message> history(Conversation.ConversationType type, String targetId,
                                              int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        Thread t = thread(type, targetId, false);
        if (t == null) {
            return out;
        }
        for (int i = t.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = t.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                out.add(m);
            }
        }
        return out;
    }

    /** The received messages of a conversation not yet read. */
    public synchronized int unreadCount(Conversation.ConversationType type, String targetId) {
        Thread t = thread(type, targetId, false);
        return t == null ? 0 : unread(t);
    }

    private static int unread(Thread t) {
        int n = 0;
        for (Message m : t.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                n++;
            }
        }
        return n;
    }

    /** All unread received messages of the listed conversations. */
    public synchronized int totalUnread() {
        int n = 0;
        for (Thread t : threads.values()) {
            if (!t.removed) {
                n += unread(t);
            }
        }
        return n;
    }

    /** Marks every received message of the conversation read; false if there is no such conversation. */
    public synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        Thread t = thread(type, targetId, false);
        if (t == null) {
            return false;
        }
        for (Message m : t.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                m.getReceivedStatus().setRead();
            }
        }
        return true;
    }

    /**
     * Marks the owner's sent messages to readerId read up to sentTime (a read receipt from the
     * reader); for a group, every sent message of the group. Returns how many changed.
     */
    public synchronized int markSentRead(Conversation.ConversationType type, String targetId, long upToSentTime) {
        Thread t = thread(type, targetId, false);
        int changed = 0;
        if (t == null) {
            return 0;
        }
        for (Message m : t.messages) {
            if (m.getMessageDirection() == Message.MessageDirection.SEND && m.getSentTime() <= upToSentTime
                    && m.getSentStatus() == Message.SentStatus.SENT) {
                m.setSentStatus(Message.SentStatus.READ);
                changed++;
            }
        }
        return changed;
    }

    /** Takes the conversation off the list (its messages stay); false if there is none. */
    public synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        Thread t = thread(type, targetId, false);
        if (t == null || t.removed) {
            return false;
        }
        t.removed = true;
        return true;
    }

    /**
     * The listed conversations of the given types (all types when none given), latest message
     * first, whose latest message was sent before beforeSentTime (0: no limit), at most count
     * (0 or less: no limit).
     */
    public synchronized List<Conversation> conversations(Conversation.ConversationType[] types,
                                                         long beforeSentTime, int count) {
        List<Conversation> out = new ArrayList<>();
        for (Thread t : threads.values()) {
            if (t.removed || t.messages.isEmpty() || !typeWanted(types, t.type)) {
                continue;
            }
            Conversation c = snapshot(t, new Conversation());
            if (beforeSentTime <= 0 || c.getSentTime() < beforeSentTime) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                int byTime = Long.compare(b.getSentTime(), a.getSentTime());
                return byTime != 0 ? byTime : Integer.compare(b.getLatestMessageId(), a.getLatestMessageId());
            }
        });
        if (count > 0 && out.size() > count) {
            return new ArrayList<>(out.subList(0, count));
        }
        return out;
    }

    /** The conversation of this type and target as listed, or null if not listed. */
    public synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        Thread t = thread(type, targetId, false);
        if (t == null || t.removed || t.messages.isEmpty()) {
            return null;
        }
        return snapshot(t, new Conversation());
    }

    /**
     * Listed conversations of the given types with messages whose words contain keyword
     * (ignoring case), counting the matching messages; only messages of the given kinds
     * (objectNames) when some are given.
     */
    public synchronized List<SearchConversationResult> search(String keyword, Conversation.ConversationType[] types,
                                                              String[] objectNames) {
        List<SearchConversationResult> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return out;
        }
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Thread t : threads.values()) {
            if (t.removed || !typeWanted(types, t.type)) {
                continue;
            }
            int hits = 0;
            for (Message m : t.messages) {
                if (m.getContent() == null || !kindWanted(objectNames, m.getObjectName())) {
                    continue;
                }
                if (m.getContent().getSearchableWord().toLowerCase(Locale.ROOT).contains(k)) {
                    hits++;
                }
            }
            if (hits > 0) {
                SearchConversationResult r = new SearchConversationResult();
                snapshot(t, r);
                r.setMatchCount(hits);
                out.add(r);
            }
        }
        return out;
    }

    private static boolean typeWanted(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static boolean kindWanted(String[] objectNames, String objectName) {
        if (objectNames == null || objectNames.length == 0) {
            return true;
        }
        for (String n : objectNames) {
            if (n != null && n.equals(objectName)) {
                return true;
            }
        }
        return false;
    }

    private static <C extends Conversation> C snapshot(Thread t, C c) {
        c.setConversationType(t.type);
        c.setTargetId(t.targetId);
        Message latest = t.latest();
        if (latest != null) {
            c.setLatestMessage(latest.getContent());
            c.setLatestMessageId(latest.getMessageId());
            c.setObjectName(latest.getObjectName());
            c.setSenderUserId(latest.getSenderUserId());
            c.setSentTime(latest.getSentTime());
            c.setReceivedTime(latest.getReceivedTime());
            c.setSentStatus(latest.getSentStatus());
            c.setReceivedStatus(new Message.ReceivedStatus(latest.getReceivedStatus().getFlag()));
        }
        c.setUnreadMessageCount(unread(t));
        return c;
    }
}
