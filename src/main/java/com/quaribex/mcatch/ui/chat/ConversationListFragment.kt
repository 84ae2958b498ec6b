/*
 * Configures the inherited conversation list through a configuration URI built in onCreate and
 * passed to setUri. The URI has the path conversationlist and one query parameter for each listed
 * conversation type, named by its lowercased enum name (private, group) and set to false.
 * onDestroyView adds nothing beyond the superclass.
 */
package com.quaribex.mcatch.ui.chat

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle

import io.rong.imlib.model.Conversation

import java.util.Locale

class ConversationListFragment : io.rong.imkit.fragment.ConversationListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locale.ROOT keeps the parameter names fixed whatever the device locale is.
        val uri = Uri.parse("rong://" + ApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.name.toLowerCase(Locale.ROOT), "false") //设置私聊会话，该会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.name.toLowerCase(Locale.ROOT), "false")//设置群组会话，该会话非聚合显示
                .build()

        setUri(uri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
