/*
 * Shows a centred confirmation dialog whose only button closes it and then runs the caller's
 * callback. Touching outside does not close it.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button

import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R

class VerificationSuccessDialog(context: Context, callback: () -> Unit) : Dialog(context) {

    init {

        setContentView(
            layoutInflater
                .inflate(R.layout.dialog_verify_success, null)
        )

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The width is seven eighths of the screen: for example, 720 / 8 * 7 = 630 pixels.
        window?.attributes?.width = context.getScreenWidth() / 8 * 7
        window?.attributes?.gravity = Gravity.CENTER

        setCanceledOnTouchOutside(false)

        findViewById<Button>(R.id.mOkBtn).setOnClickListener {
            // Dismissing first means the dialog is already closed when the callback runs.
            dismiss()
            callback.invoke()
        }
    }


}
