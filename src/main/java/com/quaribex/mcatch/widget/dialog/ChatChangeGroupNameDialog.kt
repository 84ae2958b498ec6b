/*
 * Centered dialog that asks for a group name and hands the trimmed, non-empty value to a listener
 * set through its Builder. Only the Builder path, via the secondary constructor, lays out the view
 * and wires the buttons; the plain constructor alone leaves the dialog without content. Save
 * rejects blank input with a toast and otherwise calls the listener before closing, while the
 * close icon just closes; both first dismiss any toast still showing.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bribenex.base.widgets.PopToast
import com.quaribex.mcatch.R

class ChatChangeGroupNameDialog(context: Context) : Dialog(context) {

    private var onSaveClickListener: Builder.OnSaveGroupNameListener? = null
    private val mPopToast by lazy {
        PopToast(context)
    }
    private var mInflater: LayoutInflater? = null

    constructor(context: Context, builder: Builder) : this(context) {
        this.onSaveClickListener = builder.getOnOkSaveClickListener()
        initView(context)
    }

    /**
     * Sizes the window to 0.75 of the screen width, e.g. a 1080 px wide screen gives 810 px, and
     * centers it.
     */
    private fun initView(context: Context) {
        //设置窗口在屏幕中的位置
        window?.attributes?.gravity = Gravity.CENTER
        //获取屏幕的宽度
        //将弹出的对话框的宽设置为屏幕宽度的0.75倍
        window?.attributes?.width = (context.resources.displayMetrics.widthPixels * 0.75f).toInt()
        // A fully transparent color, so only the inflated layout's own background shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        mInflater = LayoutInflater.from(context)
        //获得对话框的视图
        val view = mInflater!!.inflate(R.layout.dialog_chat_change_group_name, null)
        setContentView(view)
        val mChatGroupNameEtn: EditText = view.findViewById(R.id.mChatGroupNameEtn)
        val mSaveGroupChatTv: TextView = view.findViewById(R.id.mSaveGroupChatTv)
        val mCloseIv: ImageView = view.findViewById(com.mixy.personals.R.id.mCloseIv)
        mSaveGroupChatTv.setOnClickListener {
            val groupName: String = mChatGroupNameEtn.text.toString()
            // Surrounding spaces are removed, e.g. "  Team  " is saved as "Team", and input of
            // only spaces counts as empty.
            val mGroupName = groupName.trim()
            if (mGroupName.isEmpty()) {
                // The dialog stays open so the name can be corrected.
                mPopToast.show("Group name not empty")
            } else {
                onSaveClickListener?.saveGroupName(mGroupName)
                // Any toast left from an earlier empty save is closed together with the dialog.
                if (mPopToast.isShowing) {
                    mPopToast.dismiss()
                }
                this@ChatChangeGroupNameDialog.dismiss()
            }
        }
        mCloseIv.setOnClickListener {
            if (mPopToast.isShowing) {
                mPopToast.dismiss()
            }
            this@ChatChangeGroupNameDialog.dismiss()
        }
    }

    class Builder(var context: Context) {

        private var onSaveClickListener: OnSaveGroupNameListener? = null

        /**
         * @param onSaveClickListener 自定义保存按钮的回调监听
         */
        fun setOnSaveClickListener(onSaveClickListener: OnSaveGroupNameListener): Builder {
            this.onSaveClickListener = onSaveClickListener
            return this
        }

        fun getOnOkSaveClickListener(): OnSaveGroupNameListener {
            // Throws if setOnSaveClickListener was never called, so build() fails unless a
            // listener was set first.
            return onSaveClickListener!!
        }

        /**
         * 创建自定义对话框
         */
        fun build(): ChatChangeGroupNameDialog {
            return ChatChangeGroupNameDialog(context, this)
        }

        interface OnSaveGroupNameListener {
            /**
             * 在这个方法里可以获取输入的群名称
             */
            fun saveGroupName(groupName: String)
        }
    }
}
