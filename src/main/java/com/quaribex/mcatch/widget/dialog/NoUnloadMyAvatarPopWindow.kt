/*
 * Shows a centered popup asking the user to upload an avatar. The upload button runs the click
 * lambda given at construction and then dismisses, while the later button only dismisses.
 * showPopWindow dims the activity before showing the popup centered.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button

import com.quaribex.mcatch.R

class NoUnloadMyAvatarPopWindow(context: Context, var click: () -> Unit) : BasePopWindow(context, R.layout.popwindow_no_unload_avatar, R.style.center_scale_animation_pop) {

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)

        val uploadBtn = view.findViewById<Button>(R.id.mUploadBtn)
        val laterBtn = view.findViewById<Button>(R.id.mLaterBtn)

        uploadBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // click runs before dismiss, so the callback runs while the popup is still
                // showing.
                click()
                dismiss()
            }
        })

        laterBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

    }

    fun showPopWindow(activity: Activity, view: View) {
        // Passes 0.5f as the alpha to BasePopWindow's setBackgroundAlpha. showAtLocation uses the
        // view only to reach its window, and the zero offsets keep the popup exactly centered.
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
