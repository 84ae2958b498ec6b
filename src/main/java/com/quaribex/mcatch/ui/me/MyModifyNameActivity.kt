/*
 * Edits the nickname, prefilled from the "nickname" extra, and a delete icon clears the field.
 * Done accepts a trimmed name of 4 to 20 characters. It stores the name under "username" with
 * SPUtil, posts it as a sticky EventBus event with code 18, and finishes.
 */
package com.quaribex.mcatch.ui.me

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.PopToast
import com.quaribex.mcatch.R
import kotlinx.android.synthetic.main.activity_my_modify_name.*
import org.greenrobot.eventbus.EventBus

class MyModifyNameActivity : BaseActivity() {
    private val mPopToast by lazy { PopToast(this) }

    override fun initActivityComponent() {
    }

    override fun initView() {
        val nickName = intent.getStringExtra("nickname")
        mNameEtn.setText(nickName)
        mBottomActionBar.setRightText("Done")

        mBottomActionBar.setOnRightTextViewClickListener {
            val currentName = mNameEtn.text.toString().trim()
            // Length is measured after trimming, so "  ab  " counts as 2 and is rejected. Lengths
            // of exactly 4 and 20 are accepted.
            if (currentName.isEmpty() || currentName.length < 4 || currentName.length > 20) {
                mPopToast.show("Please create a username between 4 - 20 characters")
            } else {
                SPUtil.putString("username", currentName)
                EventBus.getDefault().postSticky(EventConfig(18, currentName))
                finish()
            }
        }

        mNameDeleteIv.setOnClickListener {
            mNameEtn.setText("")
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_modify_name
    }

    /**
     * Dismisses a toast that is still showing before the activity is destroyed.
     */
    override fun onDestroy() {
        if (mPopToast.isShowing) mPopToast.dismiss()
        super.onDestroy()
    }
}
