/*
 * Shows a centered input dialog that runs the confirm callback only once the user types DELETE MY
 * ACCOUNT, ignoring case and surrounding spaces. The nested Builder collects the title, content,
 * listeners and an inflated layout. build() passes the Builder to the secondary constructor, which
 * sizes the window, binds the views and wires both buttons. The constructor reads the Builder's
 * getters at once, so setTitle, setContent and setDialogView must all be called before build(). A
 * wrong entry hides the dialog, shows a toast and reopens the same instance, so this repeats until
 * the phrase matches or the user cancels.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bribenex.base.widgets.PopToast
import com.mixy.personals.R

class CommonInputDialog(context: Context) : Dialog(context) {

    //底部提示
    val mPopToast by lazy {
        PopToast(context)
    }

    constructor(context: Context, builder: Builder) : this(context) {
        window?.attributes?.gravity = Gravity.CENTER
        // Width is 70% of the screen width in pixels, truncated: a screen 1080 px wide gives 756
        // px.
        window?.attributes?.width = (context.resources.displayMetrics.widthPixels * 0.7f).toInt()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val mInflate = builder.dialogView
        setContentView(mInflate)
        // The layout must hold views with these ids and these types; a missing id or a different
        // view type makes the cast throw while the dialog is being built.
        val mTitleTv = mInflate.findViewById<View>(R.id.mTitleTv) as TextView
        val mContentTv = mInflate.findViewById<View>(com.quaribex.mcatch.R.id.mContentTv) as TextView
        val mInputEtn = mInflate.findViewById<View>(com.quaribex.mcatch.R.id.mInputEtn) as EditText
        val mCancelBtn = mInflate.findViewById<View>(com.quaribex.mcatch.R.id.mCancelBtn) as Button
        val mConfirmBtn = mInflate.findViewById<View>(com.quaribex.mcatch.R.id.mConfirmBtn) as Button

        mTitleTv.text = builder.getTitle()
        mContentTv.text = builder.getContent()

        mCancelBtn.setOnClickListener {
            builder.getCancelClickListener()?.onClick(it)
            if (mPopToast.isShowing) mPopToast.dismiss()
            dismiss()
        }
        mConfirmBtn.setOnClickListener {
            val trim = mInputEtn.text.toString().trim()
            // Trimming before the case-insensitive compare accepts input such as "  delete my
            // account "; empty input fails the compare as well.
            if (trim.isNotEmpty() && trim.equals("DELETE MY ACCOUNT", ignoreCase = true)) {
                builder.getConfirmClickListener()?.onClick(it)
                if (mPopToast.isShowing) mPopToast.dismiss()
                dismiss()
            } else {
                // On a mismatch, the toast appears 300 ms later, the dialog hides at once, and the
                // same instance is shown again after 3301 ms. Both are posted while the button is
                // still attached: a detached view only queues them until it is attached again.
                mConfirmBtn.postDelayed({
                    mPopToast.show("Please enter \"DELETE MY ACCOUNT\" to confirm the deletion.")
                }, 300)
                mConfirmBtn.postDelayed({ show() }, 3301)
                dismiss()

            }
        }
    }


    /**
     * 通用生成
     */
    class Builder(var context: Context) {
        /**
         * These are lateinit, so reading one through its getter before its setter has run throws
         * UninitializedPropertyAccessException; this is how a missing setTitle or setContent shows
         * up in the dialog constructor.
         */
        private lateinit var mTitle: String
        private lateinit var mContent: String

        private lateinit var mOk: String
        private lateinit var mCancel: String

        private var mConfirmClickListener: View.OnClickListener? = null
        private var mCancelClickListener: View.OnClickListener? = null

        lateinit var dialogView: View
            private set

        fun getTitle() = mTitle
        fun getContent() = mContent

        fun getConfirm() = mOk
        fun getCancel() = mCancel

        fun getConfirmClickListener() = mConfirmClickListener
        fun getCancelClickListener() = mCancelClickListener

        fun setTitle(title: String): Builder {
            mTitle = title
            return this
        }

        fun setContent(content: String): Builder {
            mContent = content
            return this
        }

        fun setDialogView(@LayoutRes layoutRes: Int): Builder {
            // Inflated with no parent, so the root's layout_ attributes are not applied; each call
            // replaces the previous view.
            dialogView = LayoutInflater.from(context).inflate(layoutRes, null)
            return this
        }

        fun setConfirm(ok: String): Builder {
            mOk = ok
            return this
        }

        fun setCancel(cancel: String): Builder {
            mCancel = cancel
            return this
        }

        fun setConfirmClickListener(confirmClickListener: View.OnClickListener): Builder {
            mConfirmClickListener = confirmClickListener
            return this
        }

        fun setCancelClickListener(cancelClickListener: View.OnClickListener): Builder {
            mCancelClickListener = cancelClickListener
            return this
        }

        fun build(): CommonInputDialog {
            return CommonInputDialog(context, this)
        }
    }

}
