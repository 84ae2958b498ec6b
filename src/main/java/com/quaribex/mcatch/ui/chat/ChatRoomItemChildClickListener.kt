/*
 * Handles taps on child views inside chat message rows and dispatches on the view id. It toggles
 * voice playback, previews an image or opens a map, resends a failed message by type, shows the
 * VIP dialog, or opens a sender's profile. State lives on ChatRoomActivity: mIvAudio marks the
 * playing icon, and both this class and AudioPlayCallback set it back to null when playback ends
 * or is stopped. previewImages and currItemPos feed the big-image pager. Every resend picks GROUP
 * or PRIVATE from isGroupChat and passes true as the last argument.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.im.bean.AudioMsgBody
import com.quaribex.mcatch.im.bean.ImageMsgBody
import com.quaribex.mcatch.im.bean.Message
import com.quaribex.mcatch.im.bean.MsgBody
import com.quaribex.mcatch.im.bean.MsgType
import com.quaribex.mcatch.im.bean.TextMsgBody
import com.quaribex.mcatch.im.widget.MediaManager
import io.rong.imlib.model.Conversation

class ChatRoomItemChildClickListener(
    val activity: ChatRoomActivity

) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        val areEqual: Boolean
        when (view.id) {
            R.id.rlAudio -> {
                // areEqual is true only when the tapped item's senderId is the literal "right". It
                // selects the right-hand icon resources in both branches below and is handed to
                // AudioPlayCallback.
                areEqual = activity.mChatAdapter!!.getItem(i)!!.senderId == "right"
                // A non-null mIvAudio means a clip is playing, so any audio tap only stops it.
                // Tapping message B while A plays stops A, and a second tap is needed to start B.
                if (activity.mIvAudio != null) {
                    if (areEqual) {
                        activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_right_3)
                    } else {
                        activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_left_3)
                    }
                    activity.mIvAudio = null
                    MediaManager.reset()
                } else {
                    // The icon is looked up inside the tapped row, and MediaManager.reset is
                    // called before a new playSound, as in the stop branch.
                    activity.mIvAudio = view.findViewById(com.mixy.personals.R.id.ivAudio)
                    MediaManager.reset()
                    if (areEqual) {
                        activity.mIvAudio?.setBackgroundResource(R.drawable.audio_animation_right_list)
                    } else {
                        activity.mIvAudio?.setBackgroundResource(R.drawable.audio_animation_left_list)
                    }
                    // The cast relies on the animation-list drawable set just above being the
                    // view's background.
                    val audioRes = activity.mIvAudio?.background
                    (audioRes as AnimationDrawable).start()
                    // The tapped item's body must be an AudioMsgBody, or the cast throws. The
                    // callback later restores the still icon and clears mIvAudio.
                    MediaManager.playSound(
                        activity,
                        (activity.mChatAdapter?.data?.get(i)?.body as AudioMsgBody).localPath,
                        AudioPlayCallback(this, areEqual)
                    )
                }
            }
            R.id.bivPic -> {
                // A null item throws here instead of being skipped.
                val pressItem = activity.mChatAdapter?.getItem(i) ?: throw NullPointerException()
                // An image tap previews only this one picture: previewImages is cleared, refilled
                // with a single thumbUrl, and the pager is entered at index 0.
                if (pressItem.msgType == MsgType.IMAGE) {
                    activity.previewImages.clear()
                    val body = activity.mChatAdapter?.getItem(i) as Message
                    val imageBody = body.body as ImageMsgBody
                    activity.previewImages.add(imageBody.thumbUrl)
                    activity.currItemPos = i
                    activity.mBigImageViewPagerAdapter?.addDataAll(activity.previewImages)
                    activity.animator?.enter(0, true)
                } else if (activity.mChatAdapter?.getItem(i)!!.msgType == MsgType.LOCATION) {
                    // Location messages keep lat, lng and poi in an ImageMsgBody, and these are
                    // forwarded as intent extras to MapLocationActivity.
                    val item = activity.mChatAdapter?.getItem(i) as Message
                    val msgBody = item.body as ImageMsgBody
                    val lat = msgBody.lat
                    val lng = msgBody.lng
                    val intent = Intent(activity, MapLocationActivity::class.java)
                    intent.putExtra("lat", lat)
                    intent.putExtra("lng", lng)
                    intent.putExtra("poi", msgBody.poi)
                    activity.startActivity(intent)
                }
            }
            R.id.chat_item_fail -> {
                // Tapping the failure marker resends the same item according to its msgType; other
                // types are ignored.
                val reSendItem = activity.mChatAdapter?.getItem(i) ?: throw NullPointerException()
                val msgbody: MsgBody? = reSendItem.body
                when (activity.mChatAdapter?.getItem(i)!!.msgType) {
                    MsgType.TEXT -> {
                        if (activity.isGroupChat) {
                            activity.sendTextMsg(
                                (msgbody as TextMsgBody).message,
                                activity.targetId.toString(),
                                Conversation.ConversationType.GROUP,
                                true
                            )
                        } else {
                            activity.sendTextMsg(
                                (msgbody as TextMsgBody).message,
                                activity.targetId.toString(),
                                Conversation.ConversationType.PRIVATE,
                                true
                            )
                        }
                    }
                    MsgType.IMAGE -> {
                        if (activity.isGroupChat) {
                            // The GIF test casts the body to TextMsgBody, so an ImageMsgBody
                            // yields an empty url and is resent with sendImageMsg. Only a
                            // TextMsgBody whose message ends in ".gif", such as "a/b.gif", goes to
                            // sendGIFImageMsg.
                            val url = (msgbody as? TextMsgBody)?.message ?: ""
                            val isGif = url.endsWith(".gif")
                            if (isGif) {
                                activity.sendGIFImageMsg(
                                    activity.targetId.toString(),
                                    (msgbody as TextMsgBody).message,
                                    Conversation.ConversationType.GROUP,
                                    true
                                )
                            } else {
                                activity.sendImageMsg(
                                    (msgbody as ImageMsgBody).thumbUrl,
                                    activity.targetId.toString(),
                                    Conversation.ConversationType.GROUP,
                                    true
                                )
                            }
                        } else {
                            // Same GIF test as the group branch, using the PRIVATE conversation
                            // type.
                            val url = (msgbody as? TextMsgBody)?.message ?: ""
                            val isGif = url.endsWith(".gif")
                            if (isGif) {
                                activity.sendGIFImageMsg(
                                    activity.targetId.toString(),
                                    (msgbody as TextMsgBody).message,
                                    Conversation.ConversationType.PRIVATE,
                                    true
                                )
                            } else {
                                activity.sendImageMsg(
                                    (msgbody as ImageMsgBody).thumbUrl,
                                    activity.targetId.toString(),
                                    Conversation.ConversationType.PRIVATE,
                                    true
                                )
                            }
                        }
                    }
                    // Audio resends reuse the body's localPath and pass its duration through
                    // toInt().
                    MsgType.AUDIO -> {
                        if (activity.isGroupChat) {
                            activity.sendAudioMsg(
                                activity.targetId.toString(),
                                (msgbody as AudioMsgBody).localPath,
                                msgbody.duration.toInt(),
                                Conversation.ConversationType.GROUP,
                                true
                            )
                        } else {
                            activity.sendAudioMsg(
                                activity.targetId.toString(),
                                (msgbody as AudioMsgBody).localPath,
                                msgbody.duration.toInt(),
                                Conversation.ConversationType.PRIVATE,
                                true
                            )
                        }
                    }
                    MsgType.LOCATION -> {
                        if (activity.isGroupChat) {
                            // Location resends reuse lat, lng, poi and thumbUrl from the same
                            // ImageMsgBody that the preview branch reads.
                            activity.sendLocationMsg(
                                activity.targetId.toString(),
                                (msgbody as ImageMsgBody).lat,
                                msgbody.lng,
                                msgbody.poi,
                                msgbody.thumbUrl,
                                Conversation.ConversationType.GROUP,
                                true
                            )
                        } else {
                            activity.sendLocationMsg(
                                activity.targetId.toString(),
                                (msgbody as ImageMsgBody).lat,
                                msgbody.lng,
                                msgbody.poi,
                                msgbody.thumbUrl,
                                Conversation.ConversationType.PRIVATE,
                                true
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
            R.id.mQuestionRemindTv -> {
                // The isShowing check keeps an already visible dialog from being shown again.
                if (!activity.mVipDialog.isShowing)
                    activity.mVipDialog.show()
            }
            R.id.chat_item_header -> {
                val body = activity.mChatAdapter?.getItem(i)!!
                val head = body.body
                // A profile opens only for another user with a known id. A cuid equal to the
                // stored user_id is skipped, as is a null or empty cuid.
                if (head?.cuid != SPUtil.getString("user_id", "")) {

                    if (!head?.cuid.isNullOrEmpty()) {
                        val intent = Intent(activity, ChatMatchProfileActivity::class.java)
                        // groupId travels with cuid, so the profile screen receives both values
                        // from the message body.
                        intent.putExtra("cuid", head?.cuid)
                        intent.putExtra("groupId", head?.groupId)
                        activity.startActivity(intent)
                    }
                }

            }
            else -> {
            }
        }
    }
}
