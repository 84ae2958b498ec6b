/*
 * Shows each paw price package as its paw count and a dollar price, marking the selected one with
 * a different container background.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean

class PayPawListAdapter : BaseQuickAdapter<PawPriceBean, BaseViewHolder>(R.layout.item_home_paw_pay_list) {
    override fun convert(helper: BaseViewHolder, item: PawPriceBean) {
        helper.setText(R.id.mPawNewCountTv, item.paw.toString())
                .setText(R.id.mMoneyTv, "\$" + item.money)
        // A background is set on every bind, so flipping isSelected and refreshing the row moves
        // the highlight.
        helper.setBackgroundRes(R.id.mNewPawContainer, if (item.isSelected) R.drawable.bg_new_paw_selected_container else R.drawable.bg_new_paw_container)
    }

}
