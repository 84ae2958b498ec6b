/*
 * Handles its own show, replace and timed dismiss around a PopupWindow. The constructor inflates
 * the layout and turns off focus and touch, so the screen below keeps taking input. Each show sets
 * the text, cancels the pending dismiss, shows or updates the popup, and posts a fresh dismiss on
 * the main handler. dismiss also clears that pending runnable.
 */
package com.bribenex.base.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.bribenex.base.R
import com.bribenex.base.utils.ToastUtils

/**
 * A toast drawn in the screen's own window: a dark rounded message in the middle of the
 * activity that goes away by itself (2 s, or 3.5 s for showByLong). A new message replaces the
 * one on screen. Without a live activity window the message falls back to a system toast.
 */
class PopToast(private val mContext: Context) : PopupWindow(mContext) {

    private val mMessageTv: TextView
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The check is needed because the popup may already be gone when the delay ends.
     */
    private val mDismissRunnable = Runnable { if (isShowing) dismiss() }

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_toast, null)
        // The !! makes a layout without mPopToastTv fail here rather than on the first show.
        mMessageTv = contentView.findViewById<TextView>(R.id.mPopToastTv)!!
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = false
        isTouchable = false
        isOutsideTouchable = false
        animationStyle = android.R.style.Animation_Toast
    }

    fun show(msg: String?) {
        show(msg, SHORT_DURATION)
    }

    fun showByLong(msg: String?) {
        show(msg, LONG_DURATION)
    }

    private fun show(msg: String?, duration: Long) {
        if (msg.isNullOrEmpty()) {
            return
        }
        val activity = findActivity(mContext)
        val anchor = activity?.window?.decorView
        // A finishing activity, or a decor view not yet attached, has no usable window token, so
        // the system toast is used instead.
        if (activity == null || activity.isFinishing || anchor?.windowToken == null) {
            ToastUtils.showToast(msg)
            return
        }
        mMessageTv.text = msg
        // Restarting the timer means a message shown 1.5 s into the previous one still stays its
        // full 2 s.
        mHandler.removeCallbacks(mDismissRunnable)
        if (isShowing) {
            update()
        } else {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
        mHandler.postDelayed(mDismissRunnable, duration)
    }

    override fun dismiss() {
        mHandler.removeCallbacks(mDismissRunnable)
        super.dismiss()
    }

    private fun findActivity(context: Context): Activity? {
        var c: Context? = context
        // For example, a ContextThemeWrapper around an activity yields the activity, while an
        // application context ends as null.
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

    companion object {
        private const val SHORT_DURATION = 2000L
        private const val LONG_DURATION = 3500L
    }
}
