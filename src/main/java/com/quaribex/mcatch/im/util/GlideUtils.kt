/*
 * Cancels pending Glide loads on image views.
 */
package com.quaribex.mcatch.im.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Glide helpers of the chat screens. */
object GlideUtils {

    /** Cancels the image load of a view about to be reused, so a late answer cannot land on it. */
    @JvmStatic
    fun clear(view: ImageView) {
        // The application context ties the request to the app, not to one screen.
        Glide.with(view.context.applicationContext).clear(view)
    }
}
