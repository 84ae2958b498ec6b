/*
 * Renders settings rows, each with an icon resource, a category label and an optional category
 * name. The constructor takes no data, so the rows are supplied later.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.MySettingCategoryEntity

/**
 * 设置 adapter
 * */
class MySettingAdapter : BaseQuickAdapter<MySettingCategoryEntity, BaseViewHolder>(R.layout.item_my_setting) {
    override fun convert(helper: BaseViewHolder, item: MySettingCategoryEntity) {

        // An empty categoryName hides its text view instead of leaving a blank gap.
        helper.setImageResource(R.id.mIconIv, item.icon)
                .setText(R.id.mSettingCategoryTv, item.category)
                .setText(R.id.mCategoryNameTv, item.categoryName)
                .setVisible(R.id.mCategoryNameTv,item.categoryName.length >0)
    }
}
