/*
 * Shows a popup that slides from the bottom to announce a match, with the matched user's photo
 * beside the current user's stored avatar, a chat button and a close icon. The overridden initView
 * looks up the views into nullable fields and wires the buttons. setData only fills images that
 * are already bound. Chat clicks reach the caller through OnChatClickListener, set with
 * setOnClickListener.
 */
package com.quaribex.mcatch.widget.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R

class MatchUserPop(context: Context) : BasePopWindow(context, R.layout.pop_match_user, R.style.bottom_translate_animation) {

    private var mMatchOneSdv: SimpleDraweeView? = null
    private var mMatchTwoSdv: SimpleDraweeView? = null
    private var mLoveIv: ImageView? = null
    private var mCloseIv: ImageView? = null
    private var mChatNowBtn: Button? = null

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)

        mMatchOneSdv = view.findViewById<SimpleDraweeView>(R.id.mMatchOneSdv)
        mMatchTwoSdv = view.findViewById<SimpleDraweeView>(R.id.mMatchTwoSdv)
        mLoveIv = view.findViewById<ImageView>(R.id.mLoveIv)
        mChatNowBtn = view.findViewById<Button>(R.id.mChatNowBtn)
        mCloseIv = view.findViewById<ImageView>(com.mixy.personals.R.id.mCloseIv)

        mChatNowBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
               // notify shortly after the popup has started dismissing
               mChatNowBtn?.postDelayed(Runnable {
                   // The listener is read when the 300 ms delay fires rather than at click time,
                   // so one set in between is still called. With none set, only the dismiss
                   // happens.
                   if (null != onChatClickListener) {
                       onChatClickListener?.onClick()
                   }
               }, 300)

                dismiss()
            }
        })

        mCloseIv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

    }

    /**
     * photo goes to the first image. The second always shows the string SPUtil returns for the
     * "useravatar" key, whatever the caller passes.
     */
    fun setData(photo: String) {
        mMatchOneSdv?.setImageURI(photo)
        mMatchTwoSdv?.setImageURI(SPUtil.getString("useravatar", ""))
    }

    private var onChatClickListener: OnChatClickListener? = null

    interface OnChatClickListener {
        fun onClick()
    }

    /**
     * Despite its name, this sets only the chat callback, not a View click listener on the popup.
     */
    fun setOnClickListener(onChatClickListener: OnChatClickListener) {
        this.onChatClickListener = onChatClickListener
    }
}
