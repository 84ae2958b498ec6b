/*
 * Shows a centered popup with a title, content text and an OK label supplied through a Builder. OK
 * runs an optional listener and then dismisses, while the close icon only dismisses.
 * Builder.build() goes through the secondary constructor. That constructor copies the builder's
 * values into the public fields and only then calls initView, so the views receive those values.
 * Each Builder getter asserts its value is non-null, so setTitle, setContent, setOk and
 * setOkClickListener must all be called before build().
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quaribex.mcatch.R

class OnlyVipContactDialog(context: Context) : BasePopWindow(context, R.layout.dialog_only_vip_contact, R.style.center_scale_animation_pop) {

    var mTitle: String? = null
    var mContent: String? = null
    var mOk: String? = null
    var mOkClickListener: View.OnClickListener? = null

    private var mInflater: LayoutInflater? = null

    /**
     * The assignments must come before initView, since initView reads the fields once to set the
     * texts.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        mTitle = builder.title
        mContent = builder.content
        mOk = builder.ok
        mOkClickListener = builder.okClickListener

        initView()
    }

    override fun initView(context: Context, view: View) {
        val titleTv = view.findViewById<TextView>(com.mixy.personals.R.id.mTitleTv)
        val contentTv = view.findViewById<TextView>(R.id.mContentTv)
        val okTv = view.findViewById<TextView>(R.id.mOkTv)
        val closeIv = view.findViewById<ImageView>(com.mixy.personals.R.id.mCloseIv)

        // The fields are read only here, so changing mTitle, mContent or mOk after construction
        // does not update the views unless initView runs again.
        titleTv.text = mTitle
        contentTv.text = mContent
        okTv.text = mOk


        closeIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        okTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Unlike MatchQuestionDialog, dismiss runs whether or not a listener is set.
                if (null != mOkClickListener) {
                    mOkClickListener!!.onClick(view)
                }
                dismiss()
            }
        })
    }

    fun showPop(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Every setter returns the same Builder, so calls chain. A getter read before its setter
     * throws on the non-null assertion.
     */
    class Builder(var context: Context) {

        private var mTitle: String? = null
        fun setTitle(mTitle: String): Builder {
            this.mTitle = mTitle
            return this
        }
        val title: String
           get() = mTitle!!

        private var mContent: String? = null
        fun setContent(mContent: String): Builder {
            this.mContent = mContent
            return this
        }
        val content: String get() = mContent!!

        private var mOk: String? = null
        fun setOk(mOk: String): Builder {
            this.mOk = mOk
            return this
        }
        val ok: String get() = mOk!!

        private var mOkClickListener: View.OnClickListener? = null
        fun setOkClickListener(mOkClickListener: View.OnClickListener): Builder {
            this.mOkClickListener = mOkClickListener
            return this
        }

        val okClickListener: View.OnClickListener
            get() = mOkClickListener!!

        /**
         * The named arguments select the two-argument secondary constructor, which fills the
         * fields and wires the views.
         */
        fun build(): OnlyVipContactDialog {
            return OnlyVipContactDialog(context = this.context, builder = this)
        }
    }
}
