/*
 * Shows each home user question as a read-only yes/no row, with the question name as the label and
 * the radio buttons mirroring the stored result.
 */
package com.quaribex.mcatch.adapter

import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean

class HomeQuestionsAdapter(mLists: List<HomeUserListBean.ListBean.QuestionListBean>)
    : BaseQuickAdapter<HomeUserListBean.ListBean.QuestionListBean,
        BaseViewHolder>(R.layout.item_register_questions, mLists) {
    override fun convert(helper: BaseViewHolder, item: HomeUserListBean.ListBean.QuestionListBean) {
        helper.setText(R.id.mLabelTv, item.name)
        var mRadioGroup = helper.getView<RadioGroup>(R.id.mRadioGroup)
        // A result of "1" checks Ok and "2" checks No, while any other value leaves both
        // unchecked. Both buttons are set on every bind, so a recycled row drops its old check.
        helper.setChecked(R.id.mOkRadioButton, item.result == "1")
        helper.setChecked(R.id.mNoRadioButton, item.result == "2")
        disableRadioButton(mRadioGroup)
    }

    /**
     * Disables each child of the group, which makes the shown answer read-only.
     */
    private fun disableRadioButton(radioGroup: RadioGroup) {
        for (i in 0 until radioGroup.childCount) {
            radioGroup.getChildAt(i).isEnabled = false
        }
    }
}
