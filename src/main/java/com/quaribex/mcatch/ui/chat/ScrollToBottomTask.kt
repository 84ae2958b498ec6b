/*
 * Runnable that smoothly scrolls the chat list RecyclerView in the task's activity to the
 * adapter's last item; mChatAdapter must be non-null.
 */
package com.quaribex.mcatch.ui.chat

import androidx.recyclerview.widget.RecyclerView

import com.quaribex.mcatch.R

class ScrollToBottomTask(private val task: UpdateMessageTask) : Runnable {

    override fun run() {
        task.activity.findViewById<RecyclerView>(R.id.mChatListRv)
                .smoothScrollToPosition(task.activity.mChatAdapter!!.itemCount - 1)
    }
}
