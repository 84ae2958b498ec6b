/*
 * Shows a bottom-animated popup with a remove action and a cancel action, anchored below a given
 * view. showPopupWindow records the id and position of the item it was opened for, a tap on remove
 * hands that pair to the registered OnRemoveClickListener and then dismisses, and cancel only
 * dismisses.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.quaribex.mcatch.R

class DeletePopupWindow(context: Context) :
    BasePopWindow(
        context,
        R.layout.popupwindow_remove_history,
        R.style.bottom_translate_animation
    ) {
    /**
     * Lateinit and assigned only in the initView override, so calling setDeleteTextView before
     * that override has run throws.
     */
    private lateinit var mRemoveTv: TextView

    private var id: String = "0"

    /**
     * 记录位置
     */
    private var position: Int = 0

    private var mOnRemoveClickListener: OnRemoveClickListener? = null

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        mRemoveTv = view.findViewById(R.id.mRemoveTv)
        val cancelTv = view.findViewById<TextView>(R.id.tv_cancel)
        mRemoveTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reports the id and position stored by the most recent showPopupWindow call; with
                // no listener registered the tap only dismisses.
                mOnRemoveClickListener?.onRemoveClick(id, position)
                dismiss()
            }
        })
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * 设置按钮文字,颜色
     */
    fun setDeleteTextView(filter: String, @ColorRes color: Int) {
        mRemoveTv.text = filter
        mRemoveTv.setTextColor(context.resources.getColor(color))
    }

    /**
     * Each show overwrites the stored id and position, so a later remove tap reports the item of
     * the latest show.
     */
    fun showPopupWindow(activity: Activity, view: View, id: String, position: Int) {
        this.id = id
        this.position = position
        setBackgroundAlpha(activity, 0.5f)
        showAsDropDown(view)
    }

    fun setOnRemoveClickListener(onRemoveClickListener: OnRemoveClickListener) {
        this.mOnRemoveClickListener = onRemoveClickListener
    }

    interface OnRemoveClickListener {
        fun onRemoveClick(id: String, position: Int)
    }

}
