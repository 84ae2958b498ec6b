/*
 * A plain image view with only a context constructor and no behavior of its own.
 */
package com.quaribex.mcatch.widget

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

class MapPointerImageView(context: Context) : AppCompatImageView(context) {
}
