/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.TextMessageItemProvider), not served
 * by any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The template of text messages: a bubble whose TextView has the id android.R.id.text1 (so a
 * subclass can restyle it after super.bindView). Sent messages get a blue bubble with white
 * text, received ones a grey bubble with black text.
 */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    private static final int SENT_BUBBLE = 0xFF4C7BFF;
    private static final int RECEIVED_BUBBLE = 0xFFEFEFF4;

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (8 * density);
        text.setPadding(h, v, h, v);
        text.setTextSize(16f);
        text.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage data) {
        TextView text = v.findViewById(android.R.id.text1);
        if (text == null) {
            return;
        }
        text.setText(content.getContent());
        boolean sent = data.getMessageDirection() == Message.MessageDirection.SEND;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(12 * v.getResources().getDisplayMetrics().density);
        bubble.setColor(sent ? SENT_BUBBLE : RECEIVED_BUBBLE);
        text.setBackground(bubble);
        text.setTextColor(sent ? Color.WHITE : Color.BLACK);
    }
}
