/*
 * RecyclerView adapter for the chat room, built on BaseQuickAdapter. getDefItemViewType sorts each
 * Message into read marker, own bubble or received bubble; onCreateDefViewHolder inflates the
 * matching layout; convert fills it in. convert sets the time label and then either stops for the
 * marker, or loads the portrait, shows only the view that fits the body's class and, for own
 * messages, shows the send state. The companion's getImageView searches a holder's view tree for
 * the picture that image transitions start from.
 */
package com.quaribex.mcatch.im.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.im.bean.AudioMsgBody
import com.quaribex.mcatch.im.bean.FileMsgBody
import com.quaribex.mcatch.im.bean.ImageMsgBody
import com.quaribex.mcatch.im.bean.Message
import com.quaribex.mcatch.im.bean.MsgSendStatus
import com.quaribex.mcatch.im.bean.MsgType
import com.quaribex.mcatch.im.bean.TextMsgBody

/**
 * The bubbles of the chat room: own messages on the right, the other side's on the left, and the
 * read marker across. A bubble shows its time label, the sender's portrait, its body (text,
 * picture, place, voice clip or file) and, for own messages, whether it is being sent, failed
 * (tap to resend) or was read. Taps on the portrait, picture, voice clip, resend mark and the
 * marker's VIP line reach the item-child click listener.
 */
class ChatAdapter(data: MutableList<Message>) : BaseQuickAdapter<Message, BaseViewHolder>(data) {

    /**
     * The marker is checked first, so a READ item is drawn as the marker whatever its sender tag;
     * only after that does isSend choose between own and received.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        return when {
            item.msgType == MsgType.READ -> TYPE_READ
            item.isSend -> TYPE_SEND
            else -> TYPE_RECEIVE
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = when (viewType) {
            TYPE_READ -> R.layout.item_chat_read
            TYPE_SEND -> R.layout.item_chat_send
            else -> R.layout.item_chat_receive
        }
        return createBaseViewHolder(parent, layout)
    }

    override fun convert(helper: BaseViewHolder, item: Message) {
        // The marker takes its time from its body and other bubbles from sentTime; for example, a
        // marker with no body gets "" and its label is hidden.
        val time = if (item.msgType == MsgType.READ) item.body?.sendTime ?: "" else item.sentTime
        helper.setText(R.id.chat_item_time, time)
        helper.setVisible(R.id.chat_item_time, time.isNotEmpty())
        if (item.msgType == MsgType.READ) {
            // The marker layout has no portrait or body views, so convert returns before touching
            // them.
            helper.addOnClickListener(R.id.mQuestionRemindTv)
            return
        }
        // These listeners are registered on every bubble, even when the picture or voice view is
        // hidden for this kind of body.
        helper.addOnClickListener(R.id.chat_item_header, R.id.bivPic, R.id.rlAudio)
        val header = helper.getView<ImageView>(R.id.chat_item_header)
        val portrait = item.body?.portraitUri
        // A null or empty portrait shows the bundled default avatar instead of starting a Glide
        // load.
        if (portrait.isNullOrEmpty()) {
            header.setImageResource(R.mipmap.avatar_default)
        } else {
            Glide.with(mContext).load(portrait).into(header)
        }

        val body = item.body
        // Every body view's visibility is set on each bind, so a recycled holder never keeps
        // showing the previous bubble's body.
        helper.setVisible(R.id.chat_item_content_text, body is TextMsgBody)
        helper.setVisible(R.id.bivPic, body is ImageMsgBody)
        // The place row follows the message type rather than the body class, because a place is
        // carried in an ImageMsgBody with a poi.
        helper.setVisible(R.id.chat_item_poi, item.msgType == MsgType.LOCATION)
        helper.setVisible(R.id.rlAudio, body is AudioMsgBody)
        helper.setVisible(R.id.chat_item_file, body is FileMsgBody)
        when (body) {
            is TextMsgBody -> helper.setText(R.id.chat_item_content_text, body.message)
            is ImageMsgBody -> {
                Glide.with(mContext).load(body.thumbUrl).into(helper.getView<ImageView>(R.id.bivPic))
                // The poi text is always set, but its row is visible only for LOCATION, so an
                // ordinary picture's poi stays hidden.
                helper.setText(R.id.chat_item_poi, body.poi)
            }
            is AudioMsgBody -> helper.setText(R.id.chat_item_audio_len, "${body.duration}\"")
            is FileMsgBody -> helper.setText(R.id.chat_item_file, body.displayName)
        }

        // Send-state views are updated only for own bubbles. READED shows "Read" and any other
        // status clears the text, so a recycled row never keeps an old "Read".
        if (item.isSend) {
            helper.addOnClickListener(R.id.chat_item_fail)
            helper.setVisible(R.id.chat_item_progress, item.sentStatus == MsgSendStatus.SENDING)
            helper.setVisible(R.id.chat_item_fail, item.sentStatus == MsgSendStatus.FAILED)
            helper.setText(R.id.chat_item_read_state, if (item.sentStatus == MsgSendStatus.READED) "Read" else "")
        }
    }

    companion object {
        /**
         * The view type ids returned by getDefItemViewType and switched on in
         * onCreateDefViewHolder.
         */
        const val TYPE_SEND = 1
        const val TYPE_RECEIVE = 2
        const val TYPE_READ = 3

        /**
         * The picture of a row: its picture bubble when it has one, else its first image view
         * (e.g. a photo-wall cell); null when there is none. Image transitions start from it.
         */
        @JvmStatic
        fun getImageView(holder: RecyclerView.ViewHolder): ImageView? {
            val view = holder.itemView
            // The chat picture bubble is preferred whenever the row has one, even when it is
            // hidden.
            view.findViewById<ImageView>(R.id.bivPic)?.let { return it }
            return firstImage(view)
        }

        /**
         * Searches depth-first, children in index order, and returns the first ImageView it meets;
         * an ImageView placed ahead of the photo in the layout would be returned instead of the
         * photo.
         */
        private fun firstImage(view: View): ImageView? {
            if (view is ImageView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    firstImage(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
