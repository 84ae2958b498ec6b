/*
 * Part of the stand-in for RongCloud IMLib (io.rong.imlib), not served by any registry: the IM
 * service's record of who is in each group (no such class in the library; the app's server keeps
 * it, as it keeps RongCloud's groups through the service's server API). Written from this app's
 * calls, not from the library's source.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Each group's current member ids, as the app's server last named them; RongIMClient delivers group messages to them. */
public final class GroupMembers {

    private static final Map<String, List<String>> MEMBERS = new ConcurrentHashMap<>();

    private GroupMembers() {
    }

    /** The app's server names a group's members now (none: the group is gone). */
    public static void set(String groupId, Collection<String> userIds) {
        MEMBERS.put(groupId, Collections.unmodifiableList(new ArrayList<>(userIds)));
    }

    /** A group's members, none when the server never named them. */
    static List<String> of(String groupId) {
        List<String> members = MEMBERS.get(groupId);
        return members == null ? Collections.<String>emptyList() : members;
    }
}
