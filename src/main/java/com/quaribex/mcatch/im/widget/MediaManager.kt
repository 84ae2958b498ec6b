/*
 * Keeps one lazily created MediaPlayer for voice clips and reuses it across calls. playSound
 * resets it first, so a new clip always stops the old one. On any failure it logs, resets the
 * player and still calls onComplete, so the caller can clear its playing state. The paused flag
 * tells a paused clip apart from a finished or reset one. release drops the player, so the next
 * playSound creates a new one.
 */
package com.quaribex.mcatch.im.widget

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.quaribex.mcatch.im.util.LogUtil

/**
 * The one player of voice clips in the chat room: playing a clip stops the one before; when a clip
 * ends its callback runs.
 */
object MediaManager {

    private var player: MediaPlayer? = null
    private var paused = false

    /** Plays the clip at path; onComplete runs when it ends (or cannot be played). */
    fun playSound(context: Context, path: String, onComplete: () -> Unit) {
        // reset returns a reused player to the idle state that setDataSource requires.
        reset()
        val p = player ?: MediaPlayer().also { player = it }
        try {
            p.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            p.setOnCompletionListener { onComplete() }
            p.setOnErrorListener { _, _, _ ->
                reset()
                onComplete()
                // True marks the error handled, so the completion listener is not also called.
                true
            }
            p.setDataSource(context, android.net.Uri.parse(path))
            p.prepare()
            p.start()
            paused = false
        } catch (e: Exception) {
            LogUtil.d("cannot play $path: $e")
            reset()
            onComplete()
        }
    }

    /** Pauses the clip that plays (the chat room leaving the screen). */
    fun pause() {
        val p = player ?: return
        if (p.isPlaying) {
            p.pause()
            paused = true
        }
    }

    /** Goes on with a paused clip. */
    fun resume() {
        val p = player ?: return
        if (paused) {
            p.start()
            paused = false
        }
    }

    /** Stops any clip; the player can play again. */
    fun reset() {
        player?.reset()
        paused = false
    }

    /** Frees the player. */
    fun release() {
        player?.release()
        player = null
        paused = false
    }
}
