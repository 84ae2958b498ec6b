/*
 * Invoked through MediaManager.playSound after a voice message plays; puts back the static icon
 * for the message's side, then clears the activity's mIvAudio reference and isClickRightAudio
 * flag.
 */
package com.quaribex.mcatch.ui.chat

import com.quaribex.mcatch.R

/**
 * 语音播放回调
 */

class AudioPlayCallback(
    private val listener: ChatRoomItemChildClickListener,
    private val areEqual: Boolean
) : () -> Unit {

    override fun invoke() {
        if (areEqual) {
            listener.activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_right_3)
        } else {
            listener.activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_left_3)
        }
        listener.activity.mIvAudio = null
        listener.activity.isClickRightAudio = false
    }
}
