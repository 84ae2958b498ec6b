/*
 * Bottom popup that lists four reasons for deleting the account and, after one is tapped, hands
 * off to a CommonInputDialog that asks the user to type the confirmation phrase. The item click
 * keeps exactly one reason selected, builds a new dialog, queues it to show 300 ms later and
 * closes the popup. Confirming in that dialog calls blockFeedback on the host activity with the
 * chosen reason's text, so the popup's context must be a MyPrivacySettingActivity.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.DeleteAccountAdapter
import com.quaribex.mcatch.data.protocal.entity.DeleteAccountEntity
import com.quaribex.mcatch.ui.me.MyPrivacySettingActivity

/**
 * des: 删除账号原因选择pop
 */
class DeleteAccountPopWindow(context: Context) : BasePopWindow(
    context,
    R.layout.pop_delete_account,
    R.style.bottom_translate_animation
) {

    //adapter
    private var mDeleteAccountAdapter: DeleteAccountAdapter? = null

    //data
    private val deleteAccountEntitys = mutableListOf<DeleteAccountEntity>()

    /**
     * Holds only the dialog from the latest tap; each tap builds and assigns a new one.
     */
    private var passwordCheckDialog: CommonInputDialog? = null

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        val mPermissionRv = view.findViewById<View>(R.id.mPermissionRv) as RecyclerView
        val mCancelTv = view.findViewById<View>(R.id.mCancelTv) as TextView
        val mContainerCl = view.findViewById<View>(R.id.mContainerCl) as ConstraintLayout

        // Clearing first keeps the list at exactly four entries if this setup runs more than once.
        deleteAccountEntitys.clear()
        mDeleteAccountAdapter = DeleteAccountAdapter()
        deleteAccountEntitys.add(DeleteAccountEntity("Can't find the desire ads & profiles", false))
        deleteAccountEntitys.add(DeleteAccountEntity("I don't like the app", false))
        deleteAccountEntitys.add(DeleteAccountEntity("I need a break", false))
        deleteAccountEntitys.add(DeleteAccountEntity("Other", false))

        mDeleteAccountAdapter?.setNewData(deleteAccountEntitys)
        mPermissionRv.layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mPermissionRv.adapter = mDeleteAccountAdapter

        mDeleteAccountAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, i: Int ->
                mDeleteAccountAdapter?.let { adapter ->
                    adapter.data?.let { data ->
                        data.forEachIndexed { index, item ->
                            val item1 = item as DeleteAccountEntity
                            // Single selection: tapping index 2 leaves the flags as false, false,
                            // true, false, and notifyDataSetChanged redraws every row.
                            if (index != i) {
                                item1.isSelected = false
                                mDeleteAccountAdapter!!.data[index] = item1
                            } else {
                                item1.isSelected = true
                                mDeleteAccountAdapter!!.data[index] = item1
                            }
                        }
                    }
                }
                mDeleteAccountAdapter?.notifyDataSetChanged()
                passwordCheckDialog = CommonInputDialog.Builder(context)
                    .setTitle("Confirm account deletion")
                    .setContent("Your personal information will be completely deleted and this can't be undo. Please Type \"DELETE MY ACCOUNT\" to Confirm. Thank you.")
                    .setDialogView(R.layout.dialog_password_input)
                    .setCancel("NO")
                    .setConfirm("OK")
                    .setConfirmClickListener {
                        dismiss()
                        (context as MyPrivacySettingActivity).blockFeedback((mDeleteAccountAdapter!!.data[i] as DeleteAccountEntity).content)
                    }
                    .build()

                // Posted before the popup closes, while the RecyclerView is still attached; the
                // isShowing check avoids calling show() on a dialog that is already visible.
                mPermissionRv.postDelayed({
                    if (!passwordCheckDialog!!.isShowing) passwordCheckDialog!!.show()
                }, 300)
                dismiss()
            }

        mCancelTv.setOnClickListener { dismiss() }
        // Tapping the container view closes the popup, the same as cancel.
        mContainerCl.setOnClickListener { dismiss() }


    }

    /**
     * rootView only anchors the popup to its window, so it must already be attached; the
     * background is dimmed before the popup appears.
     */
    fun showPop(activity: Activity, rootView: View) {
        // 设置背景颜色变暗
        setBackgroundAlpha(activity, 0.5f)
        // 在底部显示
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }
}
