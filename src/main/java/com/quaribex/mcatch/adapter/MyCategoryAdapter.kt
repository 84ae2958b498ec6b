/*
 * Shows each profile category as a row of item_my_profile_categroy with its name and the drawable
 * in resId. The adapter adds no click handling.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.MyCategoryEntity

class MyCategoryAdapter(datas: MutableList<MyCategoryEntity>)
    : BaseQuickAdapter<MyCategoryEntity, BaseViewHolder>(R.layout.item_my_profile_categroy, datas) {
    override fun convert(helper: BaseViewHolder, item: MyCategoryEntity) {
        helper.setText(R.id.mMyProfileCategoryTv, item.categoryName)
                .setImageResource(R.id.mMyProfileCategoryIv, item.resId)
    }
}
