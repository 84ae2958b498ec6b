/*
 * Builds a centred, full-width dialog whose title, content, button labels, top icon and button
 * callbacks come from a Builder. The Builder collects values through chained setters, and
 * builder() passes it to the secondary constructor. That constructor copies every value out
 * through the getters and then inflates and binds the layout. The ok and cancel buttons run their
 * listener and then dismiss, and the close icon only dismisses.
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
import androidx.annotation.DrawableRes
import com.quaribex.mcatch.R

/**
 * 账户信息冻结
 */
class FreezeAdsAccountDialog(context: Context) : Dialog(context) {
    private var title: String? = null
    private var content: String? = null
    private var ok: String? = null
    private var cancel: String? = null

    @DrawableRes
    private var icon: Int? = null
    private var okClickListener: View.OnClickListener? = null
    private var cancelClickListener: View.OnClickListener? = null


    /**
     * Each getter uses !!, so every one of the seven Builder setters must be called before
     * builder(), or a NullPointerException is thrown here before any view exists.
     */
    constructor(context: Context, builder: Builder) : this(context) {
        this.title = builder.getTitle()
        this.content = builder.getContent()
        this.ok = builder.getOk()
        this.cancel = builder.getCancel()
        this.icon = builder.getIcon()
        this.okClickListener = builder.getOkClickListener()
        this.cancelClickListener = builder.getCancelClickListener()
        initView()
    }

    private fun initView() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_freeze_ads_account, null)
        setContentView(rootView)
        window?.attributes?.gravity = Gravity.CENTER
        window?.attributes?.width = context.resources.displayMetrics.widthPixels
        // Passing null removes the window background drawable, so only the inflated layout is
        // drawn.
        window?.setBackgroundDrawable(null)
        val mTitleTv = rootView.findViewById<TextView>(com.mixy.personals.R.id.mTitleTv)
        val mContentTv = rootView.findViewById<TextView>(R.id.mContentTv)
        val mOkBtn = rootView.findViewById<Button>(com.mixy.personals.R.id.mOkBtn)
        val mCancelBtn = rootView.findViewById<Button>(R.id.mCancelBtn)
        val mTopIconIv = rootView.findViewById<ImageView>(R.id.mTopIconIv)
        val mCloseIv = rootView.findViewById<ImageView>(com.mixy.personals.R.id.mCloseIv)
        // A null field leaves the text or image from the layout unchanged; on the Builder path
        // none of these fields can be null.
        this.title?.let {
            mTitleTv.text = it
        }
        this.content?.let {
            mContentTv.text = it
        }
        this.ok?.let {
            mOkBtn.text = it
        }
        this.cancel?.let {
            mCancelBtn.text = it
        }
        this.icon?.let {
            mTopIconIv.setImageResource(it)
        }
        // The dismiss happens only inside the let, so a tap closes the dialog only when a listener
        // is set.
        mOkBtn.setOnClickListener {
            okClickListener?.let { listener ->
                listener.onClick(it)
                dismiss()
            }
        }
        mCancelBtn.setOnClickListener {
            cancelClickListener?.let { listener ->
                listener.onClick(it)
                dismiss()
            }
        }
        mCloseIv.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Every setter returns the Builder through apply, so calls can be chained, and builder()
     * creates the dialog from the values collected so far.
     */
    class Builder(var context: Context) {
        private var titleText: String? = null
        private var contentText: String? = null
        private var okText: String? = null
        private var cancelText: String? = null

        @DrawableRes
        private var iconValue: Int? = null
        private var okClickListenerValue: View.OnClickListener? = null
        private var cancelClickListenerValue: View.OnClickListener? = null

        fun setTitle(title: String) = apply {
            this.titleText = title
        }

        /**
         * Each getter throws NullPointerException when its matching setter was never called.
         */
        fun getTitle() = titleText!!
        fun setContent(content: String) = apply {
            this.contentText = content
        }

        fun getContent() = contentText!!
        fun setOk(ok: String) = apply {
            this.okText = ok
        }

        fun getOk() = okText!!

        fun getCancel() = cancelText!!
        fun getIcon() = iconValue!!
        fun getOkClickListener() = okClickListenerValue!!
        fun getCancelClickListener() = cancelClickListenerValue!!

        fun setCancel(cancel: String) = apply {
            this.cancelText = cancel
        }

        /**
         * Takes a drawable resource id that initView later passes to setImageResource on the top
         * icon.
         */
        fun setTitleIcon(@DrawableRes icon: Int) = apply {
            this.iconValue = icon
        }

        fun setOkClickListener(okClickListener: View.OnClickListener) = apply {
            this.okClickListenerValue = okClickListener
        }

        fun setCancelClickListener(cancelClickListener: View.OnClickListener) = apply {
            this.cancelClickListenerValue = cancelClickListener
        }

        fun builder() = FreezeAdsAccountDialog(context, this)
    }
}
