package com.quaribex.mcatch.widget.login.camera

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View

/**
 * The camera's live picture. It keeps the 3:4 shape of the preview sizes the camera screen
 * chooses (as wide as it may be, 4/3 as tall, never taller than allowed), and a tap focuses the
 * camera once the screen says focusing is ready.
 */
@Suppress("DEPRECATION")
class SquareCameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "SquareCameraPreview"
    }

    private var camera: Camera? = null
    private var isFocusReady = false

    /** The open camera shown here, or null once it is released. */
    fun setCamera(camera: Camera?) {
        this.camera = camera
    }

    fun setIsFocusReady(isFocusReady: Boolean) {
        this.isFocusReady = isFocusReady
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var height = width * 4 / 3
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = minOf(height, MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(width, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            focus()
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun focus() {
        val camera = camera ?: return
        if (!isFocusReady) return
        try {
            camera.autoFocus(null)
        } catch (e: RuntimeException) {
            // The camera may refuse to focus (released, or a fixed-focus lens).
            Log.d(TAG, "autoFocus failed: $e")
        }
    }
}
