/*
 * Records voice clips from touch events. DOWN starts a MediaRecorder that writes AAC into an
 * MPEG-4 file in the cache directory; UP inside the view sends the clip, and UP outside or CANCEL
 * discards it. start and finish share the recorder, target file and start time. finish sets
 * recorder to null first, so a second UP or CANCEL returns at once. If the recorder cannot start,
 * recorder and file stay null and finish does nothing.
 */
package com.quaribex.mcatch.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.quaribex.mcatch.im.util.LogUtil
import java.io.File

/**
 * "Hold to talk": pressing starts recording a voice clip into the app's cache, releasing stops it
 * and hands the file and its length in seconds to the listener; sliding off the button cancels.
 * Clips shorter than a second are dropped.
 */
class RecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var listener: ((String, Int) -> Unit)? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startedAt = 0L

    init {
        // Only an empty label gets the default, so text set in the layout stays.
        if (text.isNullOrEmpty()) text = "Hold to talk"
    }

    fun setOnFinishedRecordListener(listener: (audioPath: String, time: Int) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                start()
                text = "Release to send"
            }
            MotionEvent.ACTION_UP -> {
                // Event coordinates are relative to the view, so this tests whether the finger
                // lifted over the button.
                val inside = event.x >= 0 && event.y >= 0 && event.x <= width && event.y <= height
                finish(send = inside)
                text = "Hold to talk"
            }
            MotionEvent.ACTION_CANCEL -> {
                finish(send = false)
                text = "Hold to talk"
            }
        }
        // Returning true for every event keeps the gesture here, so UP and CANCEL arrive after
        // DOWN.
        return true
    }

    private fun start() {
        val target = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        try {
            val r = MediaRecorder()
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(target.absolutePath)
            r.prepare()
            r.start()
            recorder = r
            file = target
            startedAt = System.currentTimeMillis()
        } catch (e: Exception) {
            LogUtil.d("cannot record: $e")
            recorder = null
            file = null
        }
    }

    private fun finish(send: Boolean) {
        val r = recorder ?: return
        recorder = null
        try {
            r.stop()
        } catch (e: RuntimeException) {
            // stopped before any sound was taken
        }
        // release runs even when stop threw, so the recorder's resources are always freed.
        r.release()
        val f = file ?: return
        // Integer division floors: 1999 ms gives 1 second and 999 ms gives 0, which is discarded.
        val seconds = ((System.currentTimeMillis() - startedAt) / 1000).toInt()
        if (send && seconds >= 1) {
            listener?.invoke(f.absolutePath, seconds)
        } else {
            f.delete()
        }
    }
}
