/*
 * Sets the status bar through the activity's window: one function lays content out beneath it, the
 * other colours it.
 */
package com.bribenex.base.widgets.statusbar

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar of a screen.
 */
object StatusBarUtils {

    /**
     * Lets the content draw behind the status bar. `darkFont` switches the status bar's icons and
     * text to dark (for light backgrounds).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setImmersiveStatusBar(activity: Activity, darkFont: Boolean) {
        val window = activity.window
        // The window must draw the system bar background itself, with translucent status off, for
        // the status bar colour to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The light status bar flag exists only from API 23; below that, darkFont is ignored.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Replaces every earlier system UI flag of the decor view.
        window.decorView.systemUiVisibility = flags
    }

    /**
     * Colour of the status bar's background.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
