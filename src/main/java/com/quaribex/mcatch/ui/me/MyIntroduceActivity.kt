/*
 * Edits the user's self-introduction. The field is prefilled from the "introduce" extra, or left
 * empty when that extra is missing. On Done, the trimmed text is posted as a sticky EventBus event
 * with code 19, and the screen finishes.
 */
package com.quaribex.mcatch.ui.me

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseActivity
import com.bribenex.base.widgets.PopToast
import com.quaribex.mcatch.R
import kotlinx.android.synthetic.main.activity_my_introduce.*
import org.greenrobot.eventbus.EventBus

class MyIntroduceActivity : BaseActivity() {

    /**
     * The toast is created lazily on first use.
     */
    private val mPopToast by lazy { PopToast(this) }

    override fun initActivityComponent() {
    }

    override fun initView() {

        val introduce = intent.getStringExtra("introduce") ?: ""
        mIntroduceEtn.setText(introduce)

        mBottomActionBar.setRightText("Done")
        mBottomActionBar.setOnRightTextViewClickListener {
            val newIntroduce = mIntroduceEtn.text.toString().trim()
            if (newIntroduce.isEmpty()) {
                mPopToast.show("Please tell others more about yourself")
                return@setOnRightTextViewClickListener
            } else {
                // Because the event is sticky, a subscriber that registers after this screen
                // finishes still receives it.
                EventBus.getDefault().postSticky(EventConfig(19, newIntroduce))
                finish()
            }
        }
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_my_introduce
    }

    /**
     * Dismisses a toast that is still showing before the activity is destroyed.
     */
    override fun onDestroy() {
        if (mPopToast.isShowing) mPopToast.dismiss()
        super.onDestroy()
    }
}
