/*
 * When the observed view's bottom edge moves up, smoothly scrolls the activity's chat RecyclerView
 * to its last item.
 */
package com.quaribex.mcatch.ui.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quaribex.mcatch.R

class ChatListLayoutChangeListener(private val activity: ChatRoomActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, old_bottom: Int) {
        // Only shrinking counts: a bottom of 1200 after 1800 scrolls, while equal or larger bounds
        // do nothing.
        if (bottom < old_bottom) {
            activity.findViewById<RecyclerView>(R.id.mChatListRv).post {
                if (activity.mChatAdapter!!.itemCount > 0) {
                    activity.findViewById<RecyclerView>(R.id.mChatListRv).smoothScrollToPosition(activity.mChatAdapter!!.itemCount - 1)
                }
            }
        }
    }
}
