/*
 * Binds selectable pin-to-top categories, showing each name with its price. The check image's
 * selected state mirrors the item's isSelected flag on every bind.
 */
package com.quaribex.mcatch.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean

class PinTopCategoryAdapter : BaseQuickAdapter<AdsCategoryBean.ListBean, BaseViewHolder>(
    R.layout.item_paw_pay
) {

    override fun convert(helper: BaseViewHolder, item: AdsCategoryBean.ListBean) {
        helper.setText(R.id.mPawTypeTv, item.name)
            .setText(R.id.mPawCountTv, item.price.toString())
        val mCheckBox = helper.getView<ImageView>(R.id.mCheckBox)
        // Setting this on each bind keeps a recycled row from showing another item's selection.
        mCheckBox.isSelected = item.isSelected
    }
}
