/*
 * A centred, full-width rating dialog that cannot be cancelled by tapping outside. Picking a star
 * rating shows the OK button and sets its label. Pressing OK calls the listener from Builder, then
 * opens the Play Store page for ratings of 4 or more, or FeedbackActivity for lower ones. It then
 * stores a flag in Hawk and dismisses.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RatingBar

import com.bribenex.base.utils.ToastUtils
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.me.FeedbackActivity

class RatingDialog(context: Context) : Dialog(context) {
    /**
     * Set only by the Builder constructor; while it is null, pressing OK does nothing, not even
     * dismiss.
     */
    private var okClickListener: View.OnClickListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null)
        setCanceledOnTouchOutside(false) //外部点击取消

        setContentView(view)
        /*获取当前Dialog所在的窗体*/
        val dialogWindow = window
        /*设置Dialog在窗体中居中显示*/
        dialogWindow?.attributes?.gravity = Gravity.CENTER

        /*获得窗体的属性*/
        val lp = dialogWindow?.attributes
        // The dialog's width is set to the full screen width in pixels.
        lp?.width = context.resources.displayMetrics.widthPixels //设置dialog宽度为屏幕的

        val mOkBtn = view.findViewById<Button>(com.mixy.personals.R.id.mOkBtn)
        val mCancelBtn = view.findViewById<Button>(R.id.mCancelBtn)
        val mRatingBar = view.findViewById<RatingBar>(R.id.mRatingbar)


        mOkBtn.setOnClickListener {
            okClickListener?.let {
                it.onClick(mOkBtn)
                // High ratings go to the store page, low ones to the feedback screen
                if (mRatingBar.rating >= 4) {
                    val appUri = Uri.parse("https://play.google.com/store/apps/details?id=com.mixy.personals")
                    val intent = Intent(Intent.ACTION_VIEW, appUri)
                    // Only starts the activity if some app can handle the VIEW intent; otherwise
                    // startActivity would throw ActivityNotFoundException, so a toast is shown
                    // instead.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    } else {
                        ToastUtils.showToast("You don't have an app market installed, not even a browser!")
                    }
                } else {
                    // Fills the feedback screen with the nickname and email from the cached
                    // profile.
                    val personalProfileBean = CatchCache.personalProfileBean
                    val intent = Intent(context, FeedbackActivity::class.java)
                    intent.putExtra("username", personalProfileBean.nickname)
                    intent.putExtra("email", personalProfileBean.email)
                    context.startActivity(intent)
                }

                // Hawk must be built before put, so it is initialised here if nothing has built it
                // yet.
                if (!Hawk.isBuilt()) {
                    Hawk.init(context).build()
                }
                Hawk.put("com.mixy.have.rate.app.in.chat", true)
                dismiss()
            }
        }

        mCancelBtn.setOnClickListener { dismiss() }

        // Runs on every rating change and uses the same threshold as the OK handler. For example,
        // 3.5 labels the button Send Feedback and 4.0 labels it Rate on Play Store.
        mRatingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
            mOkBtn.visibility = View.VISIBLE
            if (rating >= 4) {
                mOkBtn.text = "Rate on Play Store"
            } else {
                mOkBtn.text = "Send Feedback"
            }
        }
    }


    constructor(context: Context, builder: Builder) : this(context) {
        this.okClickListener = builder.getOkClickListener()
    }

    open class Builder(var context: Context) {
        private var listener: View.OnClickListener? = null

        fun setOkClickListener(okClickListener: View.OnClickListener): Builder {
            this.listener = okClickListener
            return this
        }

        fun getOkClickListener(): View.OnClickListener {
            // Throws NullPointerException if setOkClickListener was never called, so builder()
            // needs a listener first.
            return listener!!
        }

        fun builder(): RatingDialog {
            return RatingDialog(context, this)
        }
    }
}
