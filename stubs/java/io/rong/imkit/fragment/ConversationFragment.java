/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.IUserInfoProvider;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The messages of one conversation and a box to type and send a text. The conversation is the
 * one named by the host activity's address ({@code rong://<package>/conversation/<type>?targetId=}
 * ..., see RongIM.startConversation). Opening it marks its received messages read and sends the
 * other side a read receipt. Each message is drawn by the template registered for its kind
 * (RongIM.registerMessageTemplate), else as its one-line preview; a sent message whose template
 * shows read state says "Read" once read. A blank text is not sent. Sends go through the app's
 * send listener (RongIM.setSendMessageListener) before and after.
 * <p>
 * Views: the list is {@code android.R.id.list}, the text box {@code android.R.id.edit}, the send
 * button {@code android.R.id.button1}.
 */
public class ConversationFragment extends Fragment implements IUserInfoProvider {

    /** How many of the latest messages are shown. */
    private static final int SHOWN = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private RecyclerView list;
    private EditText input;
    private Button send;
    private final Runnable reload = this::reload;
    private final Runnable infoChanged = () -> main.post(this::redraw);

    /** The type of the conversation shown (from the host's address), null before it is known. */
    public Conversation.ConversationType getConversationType() {
        readAddress();
        return conversationType;
    }

    /** The user or group id of the conversation shown, null before it is known. */
    public String getTargetId() {
        readAddress();
        return targetId;
    }

    private void readAddress() {
        if (targetId != null || getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Uri uri = getActivity().getIntent().getData();
        if (uri == null || uri.getLastPathSegment() == null) {
            return;
        }
        String type = uri.getLastPathSegment().toUpperCase(Locale.ROOT);
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.name().equals(type)) {
                conversationType = t;
            }
        }
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
    }

    /** Looks the user up (the app's provider is asked off the main thread) and answers there. */
    @Override
    public void getUserInfo(final String userId, final UserInfoCallback callback) {
        KitSupport.run(() -> {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
            if (info != null && callback != null) {
                callback.onGotUserInfo(info);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        readAddress();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        list = new RecyclerView(context);
        list.setId(android.R.id.list);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setStackFromEnd(true);
        list.setLayoutManager(layout);
        list.setAdapter(new MessageAdapter());
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Only a plain text box and a send button are built here. IMKit's conversation screen
        // hosts a full input extension instead, with voice, emoji and a plugin board for images
        // and similar content.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = KitSupport.dp(context, 8);
        bar.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setHint("Type a message");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("Send");
        send.setEnabled(false);
        send.setOnClickListener(v -> sendTyped());
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                send.setEnabled(s.toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addChangeObserver(reload);
        RongUserInfoManager.getInstance().addChangeListener(infoChanged);
        markRead();
        reload();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeChangeObserver(reload);
        RongUserInfoManager.getInstance().removeChangeListener(infoChanged);
        super.onStop();
    }

    /** The received messages become read here, and the other side hears of it. */
    private void markRead() {
        if (getTargetId() == null || conversationType == null) {
            return;
        }
        final Conversation.ConversationType type = conversationType;
        final String target = targetId;
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, target, null);
        RongIMClient.getInstance().getHistoryMessages(type, target, -1, 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> latest) {
                        if (latest != null && !latest.isEmpty()) {
                            RongIMClient.getInstance().sendReadReceiptMessage(type, target,
                                    latest.get(0).getSentTime(), null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    private void reload() {
        if (getTargetId() == null || conversationType == null) {
            return;
        }
        // Only the latest SHOWN messages are fetched, and no older ones are loaded later. IMKit's
        // conversation list loads older history in pages as the user pulls down at the top.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, SHOWN,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> newestFirst) {
                        messages.clear();
                        if (newestFirst != null) {
                            messages.addAll(newestFirst);
                            Collections.reverse(messages);
                        }
                        redraw();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        messages.clear();
                        redraw();
                    }
                });
    }

    private void redraw() {
        if (list != null && list.getAdapter() != null) {
            list.getAdapter().notifyDataSetChanged();
            if (!messages.isEmpty()) {
                list.scrollToPosition(messages.size() - 1);
            }
        }
    }

    /** Sends the typed text; a blank text is refused (nothing is sent and the text stays). */
    private void sendTyped() {
        String text = input.getText().toString();
        if (text.trim().isEmpty() || getTargetId() == null || conversationType == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        final RongIM.OnSendMessageListener listener = RongIM.getInstance().getSendMessageListener();
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        input.setText("");
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
                if (listener != null) {
                    listener.onSent(m, null);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onSent(m, errorCode == RongIMClient.ErrorCode.NOT_CONNECTED
                            ? RongIM.SentMessageErrorCode.NOT_CONNECTED : RongIM.SentMessageErrorCode.UNKNOWN);
                }
            }
        });
    }

    private UserInfo senderInfo(Message m) {
        UserInfo info = RongUserInfoManager.getInstance().peekUserInfo(m.getSenderUserId());
        if (info == null) {
            String fallback = m.getSenderUserId();
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && conversationType == Conversation.ConversationType.PRIVATE && title != null && !title.isEmpty()) {
                fallback = title;
            }
            info = new UserInfo(m.getSenderUserId(), KitSupport.title(Conversation.ConversationType.PRIVATE,
                    m.getSenderUserId(), fallback), null);
        }
        return info;
    }

    private final class Row extends RecyclerView.ViewHolder {
        final LinearLayout line;
        final ImageView portrait;
        final LinearLayout bubbleBox;

        Row(LinearLayout line, ImageView portrait, LinearLayout bubbleBox) {
            super(line);
            this.line = line;
            this.portrait = portrait;
            this.bubbleBox = bubbleBox;
        }
    }

    private final class MessageAdapter extends RecyclerView.Adapter<Row> {

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            int pad = KitSupport.dp(context, 6);
            line.setPadding(pad, pad, pad, pad);
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView portrait = new ImageView(context);
            portrait.setBackgroundColor(Color.LTGRAY);
            int size = KitSupport.dp(context, 36);
            LinearLayout bubbleBox = new LinearLayout(context);
            bubbleBox.setOrientation(LinearLayout.VERTICAL);
            line.addView(portrait, new LinearLayout.LayoutParams(size, size));
            line.addView(bubbleBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return new Row(line, portrait, bubbleBox);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            final Message m = messages.get(position);
            final Context context = row.itemView.getContext();
            boolean sent = m.getMessageDirection() == Message.MessageDirection.SEND;
            row.line.removeAllViews();
            row.line.setGravity(sent ? Gravity.END : Gravity.START);
            int size = KitSupport.dp(context, 36);
            LinearLayout.LayoutParams portraitSize = new LinearLayout.LayoutParams(size, size);
            int gap = KitSupport.dp(context, 6);
            portraitSize.setMargins(gap, 0, gap, 0);
            if (sent) {
                row.line.addView(row.bubbleBox);
                row.line.addView(row.portrait, portraitSize);
            } else {
                row.line.addView(row.portrait, portraitSize);
                row.line.addView(row.bubbleBox);
            }
            final UserInfo sender = senderInfo(m);
            KitSupport.showPortrait(context, row.portrait, KitSupport.portrait(Conversation.ConversationType.PRIVATE,
                    m.getSenderUserId()));
            row.portrait.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) {
                    l.onUserPortraitClick(context, conversationType, sender, targetId);
                }
            });

            row.bubbleBox.removeAllViews();
            row.bubbleBox.setGravity(sent ? Gravity.END : Gravity.START);
            MessageContent content = m.getContent();
            IContainerItemProvider.MessageProvider template =
                    content == null ? null : RongIM.getMessageTemplate(content.getClass());
            View bubble;
            if (template != null) {
                bubble = template.newView(context, row.bubbleBox);
                template.bindView(bubble, position, content, UIMessage.obtain(m));
            } else {
                TextView plain = new TextView(context);
                plain.setText(KitSupport.preview(content));
                bubble = plain;
            }
            bubble.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) {
                    l.onMessageClick(context, v, m);
                }
            });
            bubble.setOnLongClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                return l != null && l.onMessageLongClick(context, v, m);
            });
            row.bubbleBox.addView(bubble);
            ProviderTag tag = template == null ? null : template.getClass().getAnnotation(ProviderTag.class);
            if (sent && tag != null && tag.showReadState()) {
                TextView state = new TextView(context);
                state.setTextSize(11f);
                state.setText(m.getSentStatus() == Message.SentStatus.READ ? "Read"
                        : m.getSentStatus() == Message.SentStatus.FAILED ? "Failed" : "");
                row.bubbleBox.addView(state);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
