/*
 * Shows a popup below an anchor view with report, block and cancel actions, and sends the chosen
 * action to one of two listener styles. The caller opens it with one of the two showPopupWindow
 * overloads. The bean overload stores an item for OnOptionClickListener, and the id/type overload
 * stores two ints for OnReportOrBlackListener. The click handlers wired in initView pick the
 * listener by whether the stored bean is non-null. Report fires at once, while block first asks
 * for confirmation in a CommonDialog.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.R

class OptionReportOrBlockPopupWindow<T>(
        context: Context,
        var onOptionClickListener: OptionReportOrBlockPopupWindow.OnOptionClickListener<T>?

) : BasePopWindow(context, R.layout.popupwindow_options_block_or_report, R.style.bottom_translate_animation) {

    /**
     * Bound in initView; setBlockText and setReportText throw UninitializedPropertyAccessException
     * if called before that binding.
     */
    private lateinit var mBlockTv: TextView
    private lateinit var mReportTv: TextView
    /**
     * Only the secondary constructor sets this; with the primary one it stays null, so id/type
     * callbacks are skipped by the safe call.
     */
    private var onReportOrBlackListener: OnReportOrBlackListener? = null
    private var listBean: T? = null
    /**
     * type and id default to 1 and are only passed to OnReportOrBlackListener when no bean is
     * stored.
     */
    private var type: Int = 1
    private var id: Int = 1


    constructor(context: Context, onOptionClickListener: OnOptionClickListener<T>? = null,
                onReportOrBlackListener: OnReportOrBlackListener) : this(context, onOptionClickListener) {
        this.onReportOrBlackListener = onReportOrBlackListener
    }

    init {
        initView()

    }

    override fun initView(context: Context, view: View) {

        super.initView(context, view)

        mReportTv = view.findViewById(R.id.tv_report)
        mBlockTv = view.findViewById(R.id.tv_block)
        val mCancelTv = view.findViewById<TextView>(R.id.tv_cancel)
        val mContainerLl = view.findViewById<LinearLayout>(R.id.mContainerLl)
        mContainerLl.setOnClickListener { dismiss() }

        mCancelTv.setOnClickListener { dismiss() }
        mContainerLl.setOnClickListener { dismiss() }
        // A non-null bean selects the generic listener; otherwise the id and type stored by the
        // other show overload are sent.
        mReportTv.setOnClickListener {
            if (listBean != null) {
                onOptionClickListener?.dealWithReport(listBean)

            } else {
                onReportOrBlackListener?.dealWithReport(id, type)
            }
            dismiss()
        }
        // The popup closes before the confirmation dialog opens, and the block callback runs only
        // when Confirm is pressed, with the same bean-or-id routing as report.
        mBlockTv.setOnClickListener {
            dismiss()
            CommonDialog.Builder(context)
                    .setDialogContent("Confirm block?")
                    .setDialogCancel("Cancel")
                    .setDialogConfirm("Confirm")
                    .setDialogConfirmClick(
                            View.OnClickListener {
                                if (listBean != null) {
                                    onOptionClickListener?.dealWithBlock(listBean)

                                } else {
                                    onReportOrBlackListener?.dealWithBlock(id, type)
                                }
                                dismiss()
                            }).build().show()
        }
    }

    fun setBlockText(blockText: String) {
        mBlockTv.text = blockText
    }

    fun setReportText(report: String) {
        mReportTv.text = report
    }


    interface OnOptionClickListener<T> {


        /**
         * deal with block something
         */
        fun dealWithBlock(listBean: T?)

        /**
         * deal with report  something
         */
        fun dealWithReport(listBean: T?)
    }

    interface OnReportOrBlackListener {


        /**
         * deal with block something
         */
        fun dealWithBlock(id: Int, type: Int)

        /**
         * deal with report  something
         */
        fun dealWithReport(id: Int, type: Int)
    }


    /**
     * 在指定 view 下方显示弹窗
     */
    fun showPopupWindow(listBean: T?, view: View) {
        // The context must be an Activity, because the dimming call below casts it and would throw
        // ClassCastException otherwise.
        this.listBean = listBean
        //设置窗口中的背景变暗效果
        (context as Activity).setBackgroundAlpha(0.5f)
        showAsDropDown(view)
    }

    /**
     * 在指定 view 下方显示弹窗
     */
    fun showPopupWindow(id: Int, type: Int, view: View) {
        // Stores the pair that the report and block handlers read when no bean is present.
        this.id = id
        this.type = type
        //设置窗口中的背景变暗效果
        (context as Activity).setBackgroundAlpha(0.5f)
        showAsDropDown(view)
    }

}
