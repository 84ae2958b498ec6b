/*
 * Shows profile yes/no answers as radio buttons that cannot be changed. Each bind checks the
 * button that matches the stored result and then disables every child of the group.
 */
package com.quaribex.mcatch.adapter

import android.widget.RadioGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

class PersonalQuestionsAdapter : BaseQuickAdapter<PersonalProfileBean.QuestionListBean, BaseViewHolder>(
    R.layout.item_register_questions
) {

    override fun convert(helper: BaseViewHolder, item: PersonalProfileBean.QuestionListBean) {
        helper.setText(R.id.mLabelTv, item.name)
        val mRadioGroup = helper.getView<RadioGroup>(R.id.mRadioGroup)
        // A result of "1" checks yes and "2" checks no; any other value leaves both unchecked,
        // because each call sets both states.
        helper.setChecked(R.id.mOkRadioButton, item.result == "1")
        helper.setChecked(R.id.mNoRadioButton, item.result == "2")
        disableRadioButton(mRadioGroup)
    }

    /**
     * Disables every direct child of the group, so the buttons stay visible but ignore taps.
     */
    private fun disableRadioButton(radioGroup: RadioGroup) {
        for (i in 0 until radioGroup.childCount) {
            val childAt = radioGroup.getChildAt(i)
            childAt.isEnabled=false
        }
    }
}
