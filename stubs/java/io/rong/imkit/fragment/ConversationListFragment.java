/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationListFragment), not served by
 * any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * The signed-in user's conversations, latest first: portrait, name, the latest message's preview
 * and time, and the unread count. A tap opens the conversation (RongIM.startConversation); a long
 * press offers to remove it from the list. The address given with setUri names the conversation
 * types listed as its query keys ({@code private}, {@code group}); without one, every type.
 * <p>
 * Views: the list is {@code android.R.id.list}; {@code android.R.id.empty} says when there is none.
 */
public class ConversationListFragment extends Fragment {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Conversation> conversations = new ArrayList<>();
    private Conversation.ConversationType[] types = new Conversation.ConversationType[0];
    private RecyclerView list;
    private TextView empty;
    private final Runnable reload = this::reload;
    private final Runnable infoChanged = () -> main.post(this::redraw);

    /** Which conversation types are listed: those named as query keys of the address. */
    public void setUri(Uri uri) {
        List<Conversation.ConversationType> wanted = new ArrayList<>();
        if (uri != null) {
            // Only the query keys are read here and their values are ignored. In IMKit the value
            // says whether conversations of that type are folded into one aggregated row ("true")
            // or listed one by one ("false"); this stub always lists them one by one.
            for (String key : uri.getQueryParameterNames()) {
                for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                    if (t.name().toLowerCase(Locale.ROOT).equals(key)) {
                        wanted.add(t);
                    }
                }
            }
        }
        types = wanted.toArray(new Conversation.ConversationType[0]);
        if (isResumed()) {
            reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        list = new RecyclerView(context);
        list.setId(android.R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RowAdapter());
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        empty = new TextView(context);
        empty.setId(android.R.id.empty);
        empty.setText("No conversations yet");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeObserver(reload);
        RongUserInfoManager.getInstance().addChangeListener(infoChanged);
        reload();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeChangeObserver(reload);
        RongUserInfoManager.getInstance().removeChangeListener(infoChanged);
        super.onPause();
    }

    private void reload() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> found) {
                conversations.clear();
                if (found != null) {
                    conversations.addAll(found);
                }
                redraw();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
                redraw();
            }
        }, types);
    }

    private void redraw() {
        if (list == null) {
            return;
        }
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmRemove(Context context, final Conversation c, String name) {
        new AlertDialog.Builder(context)
                .setMessage("Remove the chat with " + name + " from the list?")
                .setPositiveButton("Remove", (dialog, which) -> RongIMClient.getInstance()
                        .removeConversation(c.getConversationType(), c.getTargetId(), null))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static final class Row extends RecyclerView.ViewHolder {
        final ImageView portrait;
        final TextView name;
        final TextView preview;
        final TextView time;
        final TextView unread;

        Row(View itemView, ImageView portrait, TextView name, TextView preview, TextView time, TextView unread) {
            super(itemView);
            this.portrait = portrait;
            this.name = name;
            this.preview = preview;
            this.time = time;
            this.unread = unread;
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<Row> {

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = KitSupport.dp(context, 12);
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(pad, pad, pad, pad);
            line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView portrait = new ImageView(context);
            portrait.setBackgroundColor(Color.LTGRAY);
            int size = KitSupport.dp(context, 44);
            LinearLayout.LayoutParams portraitSize = new LinearLayout.LayoutParams(size, size);
            portraitSize.setMargins(0, 0, pad, 0);
            line.addView(portrait, portraitSize);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(Color.BLACK);
            TextView preview = new TextView(context);
            preview.setSingleLine(true);
            texts.addView(name);
            texts.addView(preview);
            line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            time.setTextSize(12f);
            TextView unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(0xFFFF4A3E);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            side.addView(time);
            side.addView(unread);
            line.addView(side);
            return new Row(line, portrait, name, preview, time, unread);
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            final Conversation c = conversations.get(position);
            final Context context = row.itemView.getContext();
            final String title = KitSupport.title(c.getConversationType(), c.getTargetId(),
                    c.getConversationTitle() == null || c.getConversationTitle().isEmpty()
                            ? c.getTargetId() : c.getConversationTitle());
            row.name.setText(title);
            row.preview.setText(KitSupport.preview(c.getLatestMessage()));
            row.time.setText(KitSupport.time(c.getSentTime()));
            int count = c.getUnreadMessageCount();
            row.unread.setText(count > 99 ? "99+" : String.valueOf(count));
            row.unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            KitSupport.showPortrait(context, row.portrait, KitSupport.portrait(c.getConversationType(), c.getTargetId()));
            row.itemView.setOnClickListener(v -> RongIM.getInstance()
                    .startConversation(context, c.getConversationType(), c.getTargetId(), title));
            // A long press offers only removal in this stub. In IMKit the long-press menu also
            // offers pinning or unpinning the conversation at the top.
            row.itemView.setOnLongClickListener(v -> {
                confirmRemove(context, c, title);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
