/*
 * Handles the end of voice-message playback on the chat screen: it resets the activity's audio
 * icon to a static frame and then calls MediaManager.release().
 */
package com.quaribex.mcatch.ui.chat

import android.media.MediaPlayer

import com.quaribex.mcatch.R
import com.quaribex.mcatch.im.widget.MediaManager

class AudioCompletionListener(private val activity: ChatRoomActivity,
                               private val isSend: Boolean) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // isSend picks the right-side frame; otherwise the left-side one is used.
        if (isSend) {
            activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_right_3)
        } else {
            activity.mIvAudio?.setBackgroundResource(R.mipmap.audio_animation_list_left_3)
        }
        MediaManager.release()

    }
}
