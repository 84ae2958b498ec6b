/*
 * Shows a centered, screen-wide question dialog whose title and content text come from a Builder
 * and whose OK button hands the click to a caller's listener. The init block inflates the layout
 * and wires both buttons as part of the primary constructor. The secondary constructor then runs,
 * so it can find the text views and fill them from the builder. Builder.builder() is the entry
 * point. setOkClickListener must be called before it, because reading okClickListener asserts the
 * value is non-null.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quaribex.mcatch.R

class MatchQuestionDialog(context: Context) : Dialog(context) {

    private var okClickListener: View.OnClickListener? = null

    /**
     * Runs after init, so the content view already exists when findViewById looks up the text
     * views. A null title or content leaves that view's layout text as it is.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        this.okClickListener = builder.okClickListener

        if (null != builder.title) {
            val titleTv = findViewById<TextView>(com.mixy.personals.R.id.mTitleTv)
            titleTv.setText(builder.title)
        }

        if (null != builder.content) {
            val contentTv = findViewById<TextView>(R.id.mContentTv)
            contentTv.setText(builder.content)
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_match_question, null)
        setContentView(view)
        window?.attributes?.gravity = Gravity.CENTER
        // The width is the full display width in pixels, and the window's default background is
        // cleared.
        window?.attributes?.width = context.resources.displayMetrics.widthPixels
        window?.setBackgroundDrawable(null)

        val okBtn = view.findViewById<Button>(com.mixy.personals.R.id.mOkBtn)
        val closeIv = view.findViewById<ImageView>(com.mixy.personals.R.id.mCloseIv)

        okBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // With no listener set, tapping OK neither calls anything nor dismisses, and the
                // dialog stays open.
                if (null != okClickListener) {
                    okClickListener!!.onClick(view)
                    dismiss()
                }
            }
        })
        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

    }

    open class Builder(var context: Context, var title: String?, var content: String?) {

        private var okClickListenerOrNull: View.OnClickListener? = null
        val okClickListener: View.OnClickListener get() = okClickListenerOrNull!!

        fun setOkClickListener(okClickListener: View.OnClickListener) : Builder {
            this.okClickListenerOrNull = okClickListener
            return this
        }

        fun builder(): MatchQuestionDialog {
            return MatchQuestionDialog(this.context, this)
        }
    }
}
