/*
 * Shows a full-screen loading overlay built in init from layout_loading_dialog, ignoring taps
 * outside it. showDialog shows the window and then loads the loading GIF into mLoadingImage
 * through GlideApp. cancelDialog and dismissDialog just close the dialog.
 */
package com.bribenex.base.widgets

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import code.shiming.com.imageloader471.GlideApp
import com.bribenex.base.R

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    /**
     * Assigned at the end of init, before any showDialog call can use it.
     */
    private val mLoadingImage: ImageView
    fun showDialog() {
        super.show()
        // The GIF load starts again on every showDialog call, after the dialog is shown.
        GlideApp.with(context).asGif().load(R.drawable.loading).into(mLoadingImage)
    }

    fun cancelDialog() {
        super.cancel()
    }
    fun dismissDialog() = super.dismiss()

    init {
        // A fresh LayoutParams replaces the window's attributes. With dimAmount 0, the
        // FLAG_DIM_BEHIND flag added below causes no visible darkening.
        val params = WindowManager.LayoutParams()
        params.dimAmount = 0.0f //去背景遮罩
        params.width = ViewGroup.LayoutParams.MATCH_PARENT //宽度
        params.height = ViewGroup.LayoutParams.MATCH_PARENT //高度
        window?.attributes = params
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //启用背景变暗
        //点击外部不dismiss
        setCanceledOnTouchOutside(false)
        val mInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView = mInflater.inflate(R.layout.layout_loading_dialog, null)
        setContentView(mView)
        mLoadingImage = mView.findViewById(R.id.mLoadingIv)
    }
}
