/*
 * Popup base that inflates a layout into a full-screen, focusable window and dims the host
 * activity while the window shows. Subclasses call initView() from their init block; it configures
 * the window and then passes the inflated view to the overridable initView(context, view).
 * Dismissing the window restores full opacity.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.annotation.LayoutRes

open class BasePopWindow(var context: Context, @LayoutRes var layoutId: Int, var animStyle: Int?) :
    PopupWindow() {

    fun initView() {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        contentView = view
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animStyle?.let {
            animationStyle = it
        }

        // The context must be an Activity, otherwise this cast throws when the popup is dismissed.
        setOnDismissListener { setBackgroundAlpha(context as Activity, 1f) }
        initView(context, view)
    }

    open fun initView(context: Context, view: View) {

    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    fun setBackgroundAlpha(activity: Activity, bgAlpha: Float) {
        val mActivity = activity
        val lp = mActivity.window.attributes
        lp.alpha = bgAlpha // 0.0-1.0
        // Only exactly 1f counts as undimmed and clears the dim flag; any other value, such as
        // 0.5f, adds it.
        if (bgAlpha == 1f) {
            mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        mActivity.window.attributes = lp
    }
}
