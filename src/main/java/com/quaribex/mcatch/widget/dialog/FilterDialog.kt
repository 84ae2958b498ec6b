/*
 * Builds a dialog from the home filter layout that sits against the right edge, spans seven
 * eighths of the screen width and is not cancelled by touches outside it.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R

class FilterDialog(context: Context) : Dialog(context) {
    init {
        val rootView = layoutInflater.inflate(R.layout.layout_home_filter_dialog, null)
        setContentView(rootView)
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes?.run {
                // The division happens before the multiplication, so integer division rounds down
                // first: a 1082 px screen gives 1082 / 8 = 135, times 7 = 945.
                width = getScreenWidth(context) / 8 * 7
                gravity = Gravity.RIGHT
            }
        }
        setCanceledOnTouchOutside(false)
    }
}
