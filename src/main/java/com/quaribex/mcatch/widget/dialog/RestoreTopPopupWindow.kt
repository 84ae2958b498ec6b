/*
 * A centred popup that shows the date a restore-top option ends and lets the user trigger a
 * restore. The restore icon calls the listener and then dismisses; the close icon or a tap on the
 * root layout only dismisses. Callers open it with showPopupWindow, which fills in the date before
 * showing.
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

import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R

class RestoreTopPopupWindow(context: Context, var onRestoreClickListener: OnRestoreClickListener) : BasePopWindow(context, R.layout.popup_restore_top, null) {

    /**
     * Assigned in initView; showPopupWindow throws an uninitialised-property error if that has not
     * run.
     */
    private lateinit var mExpiresTv: TextView

    init {
        initView()
    }


    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        mExpiresTv = view.findViewById(R.id.mExpiresTv)
        val mRestoreIv = view.findViewById<ImageView>(R.id.mRestoreIv)
        val mRootView = view.findViewById<LinearLayout>(R.id.mRootView)
        val mCloseIv = view.findViewById<ImageView>(com.mixy.personals.R.id.mCloseIv)

        mRestoreIv.setOnClickListener {
            // The listener runs before dismiss, so it fires while the popup is still on screen.
            onRestoreClickListener.onRestoreClick()
            dismiss()
        }
        mCloseIv.setOnClickListener { dismiss() }
        mRootView.setOnClickListener { dismiss() }
    }

    @SuppressLint("SetTextI18n")
    fun showPopupWindow(view: View, activity: Activity, endTime: Long) {
        mExpiresTv.setText("Restore top  " + DateUtils.formatDate(endTime, DateUtils.FORMAT_YYMMDD4))
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    interface OnRestoreClickListener {
        fun onRestoreClick()
    }
}
