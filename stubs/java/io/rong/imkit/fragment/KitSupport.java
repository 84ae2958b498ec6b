/*
 * Part of the stand-in for RongCloud IMKit (io.rong.imkit.fragment), not served by any registry:
 * the replacement's own helper for its conversation screens (no such class in the library).
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * What the kit's screens share: the one-line preview of a message, the time shown for it, and
 * names/portraits of users and groups. A name not known yet is asked of the app's provider once,
 * off the main thread; the answer reaches RongUserInfoManager, whose change listeners redraw.
 */
final class KitSupport {

    private static final ExecutorService LOOKUPS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-kit-info");
        t.setDaemon(true);
        return t;
    });
    private static final Set<String> ASKED = ConcurrentHashMap.newKeySet();

    private KitSupport() {
    }

    static void run(Runnable work) {
        LOOKUPS.execute(work);
    }

    /** The text of a text message; a bracketed kind for pictures, places and voice; else "". */
    static String preview(MessageContent content) {
        if (content instanceof TextMessage) {
            String text = ((TextMessage) content).getContent();
            return text == null ? "" : text;
        }
        if (content instanceof ImageMessage || content instanceof GIFMessage) {
            return "[image]";
        }
        if (content instanceof LocationMessage) {
            return "[location]";
        }
        if (content instanceof HQVoiceMessage || content instanceof VoiceMessage) {
            return "[voice]";
        }
        return "";
    }

    /** "HH:mm" for a time of today, "MM/dd" for an earlier day of this year, else "yyyy/MM/dd". */
    static String time(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy/MM/dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM/dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The kept name of the target, else fallback (and the provider is asked once). */
    static String title(Conversation.ConversationType type, String targetId, String fallback) {
        RongUserInfoManager manager = RongUserInfoManager.getInstance();
        String name = null;
        if (type == Conversation.ConversationType.GROUP) {
            Group g = manager.peekGroupInfo(targetId);
            name = g == null ? null : g.getName();
        } else {
            UserInfo u = manager.peekUserInfo(targetId);
            name = u == null ? null : u.getName();
        }
        if (name == null) {
            ask(type, targetId);
        }
        return name == null || name.isEmpty() ? fallback : name;
    }

    /** The kept portrait of the target, null if none (the provider is asked once). */
    static Uri portrait(Conversation.ConversationType type, String targetId) {
        RongUserInfoManager manager = RongUserInfoManager.getInstance();
        if (type == Conversation.ConversationType.GROUP) {
            Group g = manager.peekGroupInfo(targetId);
            if (g == null) {
                ask(type, targetId);
            }
            return g == null ? null : g.getPortraitUri();
        }
        UserInfo u = manager.peekUserInfo(targetId);
        if (u == null) {
            ask(type, targetId);
        }
        return u == null ? null : u.getPortraitUri();
    }

    private static void ask(final Conversation.ConversationType type, final String targetId) {
        if (targetId == null || !ASKED.add(type.name() + ":" + targetId)) {
            return;
        }
        run(() -> {
            Object answer = null;
            try {
                if (type == Conversation.ConversationType.GROUP) {
                    answer = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                } else {
                    answer = RongUserInfoManager.getInstance().getUserInfo(targetId);
                }
            } catch (RuntimeException e) {
                // the app's provider failed: asked again next time
            }
            if (answer == null) {
                ASKED.remove(type.name() + ":" + targetId);
            }
        });
    }

    /** Shows a portrait, or nothing when there is none. */
    static void showPortrait(Context context, ImageView view, Uri uri) {
        if (uri == null || uri.toString().isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(context.getApplicationContext()).load(uri).into(view);
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
