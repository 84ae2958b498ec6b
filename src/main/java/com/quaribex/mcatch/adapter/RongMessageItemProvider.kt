/*
 * Replaces the chat library's text-message view for TextMessage content and shows read state. It
 * reuses the base provider's binding and changes only the text colour by message direction.
 */
package com.quaribex.mcatch.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.TextMessageItemProvider
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

@ProviderTag(messageContent = TextMessage::class, showReadState = true)
class RongMessageItemProvider : TextMessageItemProvider() {
    @SuppressLint("WrongConstant", "ResourceType")
    override fun bindView(v: View, position: Int, content: TextMessage, data: UIMessage) {
        // The base binding runs first, so the colour set below is the last one applied to text1.
        super.bindView(v, position, content, data)
        val text1 = v.findViewById<TextView>(android.R.id.text1)
        // Sent messages get white text; any other direction gets black.
        if (data.messageDirection == Message.MessageDirection.SEND) {
            text1.setTextColor(Color.WHITE)
        } else {
            text1.setTextColor(Color.BLACK)
        }
    }
}
