package com.quaribex.mcatch.adapter

import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.UserQuestBean

class RegisterQuestionsAdapter : BaseQuickAdapter<UserQuestBean, BaseViewHolder>(R.layout.item_register_questions) {

    private var onQuestionListener: OnQuestionListener? = null

    override fun convert(helper: BaseViewHolder, item: UserQuestBean) {
        helper.setText(R.id.mLabelTv, item.name)
        val mRadioGroup = helper.getView<RadioGroup>(R.id.mRadioGroup)
        // The listener is attached before the check calls below, so restoring a saved answer
        // during binding can fire it as well. The position is read when the change happens, not
        // when the row was bound.
        mRadioGroup.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.mOkRadioButton) {
                //事件处理
                if (onQuestionListener != null) {
                    // "1" means yes and "2" means no, the same codes that are read back from
                    // item.answer.
                    onQuestionListener?.onQuestionAnswer(helper.layoutPosition, "1")
                }
            } else if (checkId == R.id.mNoRadioButton) {
                if (onQuestionListener != null) {
                    onQuestionListener?.onQuestionAnswer(helper.layoutPosition,"2")
                }
            }
        }
        when (item.answer) {
            "1" -> mRadioGroup.check(R.id.mOkRadioButton)
            "2" -> mRadioGroup.check(R.id.mNoRadioButton)
            else -> mRadioGroup.clearCheck()
        }
    }

    /**
     * Only one listener is held. A later call replaces the earlier one.
     */
    fun setOnQuestionListener(onQuestionListener: OnQuestionListener) {
        this.onQuestionListener = onQuestionListener
    }

    interface OnQuestionListener {
        fun onQuestionAnswer(position: Int, type: String)
    }
}
