/*
 * Centered confirmation popup for removing an item from the top, showing the days left. The base
 * initView chain runs during construction, so mExpiresTv is set before showPopupWindow writes to
 * it. The confirm button fires the callback and then closes the popup, while the root view and the
 * close icon only close it.
 */
package com.quaribex.mcatch.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quaribex.mcatch.R

class CancelPinTopPopupWindow(context: Context, var onCancelClickListener: OnCancelClickListener) :
    BasePopWindow(context, R.layout.popup_remove_from_top, null) {

    private lateinit var mExpiresTv: TextView

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        mExpiresTv = view.findViewById(R.id.mExpiresTv)
        val mConfirmTv = view.findViewById<TextView>(R.id.mConfirmTv)
        val mRootView = view.findViewById<LinearLayout>(R.id.mRootView)
        val mCloseIv = view.findViewById<ImageView>(R.id.mCloseIv)
        // The callback runs before dismiss, so it fires while the popup is still showing and the
        // activity is still dimmed.
        mConfirmTv.setOnClickListener {
            onCancelClickListener.onCancelClick()
            dismiss()
        }
        mRootView.setOnClickListener {
            dismiss()
        }
        mCloseIv.setOnClickListener {
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showPopupWindow(activity: Activity, view: View,expireDays: Int) {
        // For example, expireDays 3 gives "Expires in 3 days".
        mExpiresTv.text = "Expires in ${expireDays} days"
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    interface OnCancelClickListener {
        fun onCancelClick()
    }
}
