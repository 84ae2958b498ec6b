/*
 * Shows a centred, full-width dialog with a transparent background, built from the location
 * layout. The cancel view dismisses it, while the ok view opens a settings screen through
 * SettingUtils and leaves the dialog open.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.bribenex.base.utils.SettingUtils
import com.quaribex.mcatch.R

class LocationDialog(context: Context) : Dialog(context) {

    init {
        val rootView = layoutInflater.inflate(R.layout.dialog_location_nopression, null, false)
        setContentView(rootView)

        window?.attributes?.gravity = Gravity.CENTER
        window?.attributes?.width = context.resources.displayMetrics.widthPixels
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        val mTitleTv = rootView.findViewById<TextView>(com.mixy.personals.R.id.mTitleTv)
        val mContentTv = rootView.findViewById<TextView>(R.id.mContentTv)
        val mCancelIv = rootView.findViewById<TextView>(R.id.mCancelIv)
        val mOkTv = rootView.findViewById<TextView>(R.id.mOkTv)

        mCancelIv.setOnClickListener {
            dismiss()
        }
        // There is no dismiss call here, so the dialog keeps showing after the settings screen is
        // launched.
        mOkTv.setOnClickListener {
            SettingUtils.startSettingActivity(context)
        }
    }
}
