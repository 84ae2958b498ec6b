/*
 * Runnable that refreshes the chat adapter row whose uuid matches the message, then schedules
 * ScrollToBottomTask to run 300 ms later.
 */
package com.quaribex.mcatch.ui.chat

import android.os.Handler

import com.quaribex.mcatch.im.bean.Message

class UpdateMessageTask(val activity: ChatRoomActivity, private val message: Message) : Runnable {

    override fun run() {
        var position = 0

        // Matching indices are summed: a single match at 4 gives 4, no match leaves 0 so row 0 is
        // refreshed, and duplicate matches at 2 and 5 give 7.
        for (i in 0 until activity.mChatAdapter!!.data.size) {
            if (message.uuid == activity.mChatAdapter!!.data[i].uuid) position += i
        }
        activity.mChatAdapter!!.notifyItemChanged(position)
        // Handler() binds to the current thread's Looper, so this must run on a thread that has
        // one.
        Handler().postDelayed(ScrollToBottomTask(this), 300)
    }
}
