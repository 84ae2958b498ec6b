/*
 * Shows a centred verification prompt that does not close when the user touches outside it. The
 * close icon and the skip text both run callback and then dismiss the dialog. The verify button
 * runs only verifyCallback. isVisible swaps in a second close icon, which dismisses the dialog
 * without running either callback.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R

class VerificationDialog(
    context: Context,
    callback: (() -> Unit),
    verifyCallback: (() -> Unit)
) : Dialog(context) {

    init {
        setContentView(
            layoutInflater
                .inflate(R.layout.layout_verification_dialog, null)
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The division happens first, in integers: on a 1080-pixel-wide screen, 1080 / 8 * 7 gives
        // 945.
        window?.attributes?.width = context.getScreenWidth() / 8 * 7
        window?.attributes?.gravity = Gravity.CENTER
        setCanceledOnTouchOutside(false)
        findViewById<ImageView>(R.id.imageClose)
            .setOnClickListener {
                callback.invoke()
                dismiss()
            }
        findViewById<TextView>(R.id.textSkip)
            .setOnClickListener {
                callback.invoke()
                dismiss()
            }
        // This does not dismiss, so the dialog stays open after verifyCallback runs.
        findViewById<Button>(R.id.buttonVerify)
            .setOnClickListener { verifyCallback.invoke() }

        findViewById<ImageView>(R.id.rightImageClose)
            .setOnClickListener { dismiss()}

    }

    /**
     * Although it returns nothing, this swaps the close controls. After it is called, closing the
     * dialog no longer runs callback.
     */
    fun isVisible(){
        findViewById<ImageView>(R.id.imageClose).visibility=View.GONE
        findViewById<TextView>(R.id.textSkip).visibility=View.GONE
        findViewById<ImageView>(R.id.rightImageClose).visibility=View.VISIBLE
    }

}
