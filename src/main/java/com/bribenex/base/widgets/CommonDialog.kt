/*
 * Shows a confirm/cancel dialog whose text and click handlers are copied from a Builder and then
 * rendered by initView. The Builder collects values through chained setters. Its build method
 * passes the Builder to the secondary constructor, which copies every field and calls initView
 * once. initView picks one of four layouts based on whether title and cancel are empty, sizes the
 * window, fills the text views and wires the buttons. showDialog then shows the dialog only if it
 * is not already visible.
 */
package com.bribenex.base.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bribenex.base.R
import com.bribenex.base.ext.getScreenWidth

/**
 * Only the Builder constructor calls initView, so after the one-argument constructor no content
 * view is set until initView is called. Field changes made after initView do not reach the views.
 */
class CommonDialog constructor(context: Context) : Dialog(context) {

    var title = ""
    var content = ""
    var confirm = "ok"
    var cancel = ""
    /**
     * When false, the confirm button is drawn light gray, and tapping it runs confirmClick without
     * closing the dialog.
     */
    var needComfirm = true
    var confirmClick: View.OnClickListener? = null
    var cancelClick: View.OnClickListener? = null

    /**
     * Fields are copied before initView because initView reads them to choose the layout and fill
     * the views.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        title = builder.title
        content = builder.content
        confirm = builder.confirm
        cancel = builder.cancel
        needComfirm = builder.needComfirm
        confirmClick = builder.confirmClick
        cancelClick = builder.cancelClick
        initView()
    }

    fun initView() {
        // Layout choice example: title "Tips" with cancel "No" inflates dialog_common_has_title,
        // while title "" with cancel "" inflates dialog_common_remind.
        val rootView: View =
            if (title.isNotEmpty()) {
                if (cancel.isNotEmpty())
                    layoutInflater.inflate(R.layout.dialog_common_has_title, null, false)
                else
                    layoutInflater.inflate(R.layout.dialog_common_has_title_no_cancel, null, false)
            } else {
                if (cancel.isNotEmpty())
                    layoutInflater.inflate(R.layout.dialog_common_no_title, null, false)
                else
                    layoutInflater.inflate(R.layout.dialog_common_remind, null, false)
            }
        // The content is laid out at the width returned by getScreenWidth and centered, while the
        // window itself wraps its content.
        val width = getScreenWidth(context)
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        setContentView(rootView, params)
        window?.let { dialogWindow ->
            val attributes = dialogWindow.attributes
            attributes?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = Gravity.CENTER
            }
            dialogWindow.attributes = attributes
        }
        // Clearing the window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(null)
        // mTitleTv is looked up only when a title is set, because an empty title selects one of
        // the two no-title layouts.
        if (title.isNotEmpty()) {
            val mTitle = rootView.findViewById<TextView>(R.id.mTitleTv)
            mTitle.text = title
        }
        val mContent = rootView.findViewById<TextView>(R.id.mContentTv)
        mContent.text = content
        val mOk = rootView.findViewById<TextView>(R.id.mOkTv)
        if (!needComfirm) {
            mOk.setTextColor(Color.LTGRAY)
        }
        // mCancelIv is read only when a cancel label is set, since only then was a layout with a
        // cancel button inflated.
        if (cancel.isNotEmpty()) {
            val mCancel = rootView.findViewById<TextView>(R.id.mCancelIv)
            mCancel.text = cancel
            // The caller's listener runs first, and then the dialog always closes.
            mCancel.setOnClickListener {
                cancelClick?.onClick(it)
                dismiss()
            }
        }
        mOk.text = confirm
        // With needComfirm false the listener still fires but the dialog stays open, so closing it
        // is left to the caller.
        mOk.setOnClickListener {
            confirmClick?.onClick(it)
            if (needComfirm) {
                dismiss()
            }
        }
    }

    fun showDialog() {
        // Skips show when the dialog is already visible, so repeated calls do nothing.
        if (!isShowing) {
            show()
        }
    }

    /**
     * Defaults match CommonDialog: no title, no cancel button, confirm label "ok", and confirming
     * closes the dialog.
     */
    class Builder(var context: Context) {
        var title = ""
        var content = ""
        var confirm = "ok"
        var cancel = ""
        var needComfirm: Boolean = true
        var confirmClick: View.OnClickListener? = null
        var cancelClick: View.OnClickListener? = null

        /**
         * dialog title
         */
        fun setDialogTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * dialog content
         */
        fun setDialogContent(content: String): Builder {
            this.content = content
            return this
        }

        fun setDialogConfirm(confirm: String): Builder {
            this.confirm = confirm
            return this
        }

        fun setDialogCancel(cancel: String): Builder {
            this.cancel = cancel
            return this
        }

        fun setNeedConfirm(need: Boolean): Builder {
            needComfirm = need
            return this
        }

        fun setDialogConfirmClick(confirmClick: View.OnClickListener): Builder {
            this.confirmClick = confirmClick
            return this
        }

        fun setDialogCancelClick(cancelClick: View.OnClickListener): Builder {
            this.cancelClick = cancelClick
            return this
        }

        /**
         * build dialog
         */
        fun build(): CommonDialog {
            // Uses the Builder's context, and each call returns a new dialog whose views are
            // already filled.
            return CommonDialog(context, this)
        }
    }
}
