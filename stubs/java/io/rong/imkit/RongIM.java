/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.RongIM), not served by any registry. Written from
 * this app's calls, not from the library's source.
 */
package io.rong.imkit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The chat kit's entry point: starts the in-process IM client (RongIMClient), keeps the message
 * templates that draw each kind of message, the app's user/group info providers (through
 * RongUserInfoManager), the app's send and click listeners, and opens the conversation screen.
 * <p>
 * A conversation screen is the app's activity that answers a VIEW intent of
 * {@code rong://<package>/conversation/<private|group>?targetId=<id>&title=<title>} (declared by an
 * intent filter in the app's manifest); the kit's ConversationFragment inside it reads that
 * address.
 */
public class RongIM {

    /** Answers the name/portrait of a user id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Answers the name/portrait of a group id. */
    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /** Why a send from the conversation screen failed (null when it did not). */
    public enum SentMessageErrorCode {
        NOT_CONNECTED(-1),
        UNKNOWN(-2);

        private final int value;

        SentMessageErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Hears each message the conversation screen sends: onSend before it goes (its answer is
     * what is sent; null cancels the send), onSent after (error code null on success).
     */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    /** Hears taps in the conversation screen; true means the app handled the tap. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                    String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user,
                                        String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> TEMPLATES =
            new ConcurrentHashMap<>();
    private static volatile ConversationClickListener conversationClickListener;
    private volatile OnSendMessageListener sendMessageListener;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    /** Registers the template for the content type named by the provider's ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        TEMPLATES.put(tag.messageContent(), provider);
    }

    /** The template registered for this content type, or null. */
    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        return TEMPLATES.get(type);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** The one listener of taps in conversation screens (a later call replaces it). */
    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** The one listener of messages sent from conversation screens (a later call replaces it). */
    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public OnSendMessageListener getSendMessageListener() {
        return sendMessageListener;
    }

    /** Replaces the shown name/portrait of this user. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /** Replaces the shown name/portrait of this group. */
    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    /** Signs the user out of the IM. */
    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /** The address of a conversation screen (see the class comment). */
    public static Uri conversationUri(Context context, Conversation.ConversationType type, String targetId,
                                      String title) {
        return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
    }

    /**
     * Opens the app's conversation screen for this target: the activity of this app that answers
     * the conversation address (see the class comment); the title rides along in the address.
     */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId,
                                  String title) {
        if (context == null || conversationType == null || targetId == null || targetId.isEmpty()) {
            throw new IllegalArgumentException("startConversation needs a context, a type and a target id");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, conversationUri(context, conversationType, targetId, title));
        String pkg = context.getApplicationInfo().packageName;
        intent.setPackage(pkg);
        List<ResolveInfo> screens = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : screens) {
            if (info.activityInfo != null && pkg.equals(info.activityInfo.packageName)) {
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                break;
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
