/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.IContainerItemProvider), not served
 * by any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Makes the view of a row of the conversation screen. */
public interface IContainerItemProvider {

    View newView(Context context, ViewGroup group);

    /**
     * A message template: draws messages of one content type (named by its ProviderTag) into a
     * view made by newView.
     */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider {
        public abstract void bindView(View v, int position, K content, UIMessage message);
    }
}
