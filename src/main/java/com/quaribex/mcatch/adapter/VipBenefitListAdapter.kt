/*
 * Binds each VIP benefit entity to a row, setting its icon, title and content through chained
 * view-holder setters.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.VipBenefitEntity

class VipBenefitListAdapter : BaseQuickAdapter<VipBenefitEntity, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_vip_benefit) {


    override fun convert(helper: BaseViewHolder, item: VipBenefitEntity) {
        // item.icon must be a drawable resource id, because it is passed to setImageResource.
        helper.setImageResource(R.id.mBenefitIconIv, item.icon)
                .setText(com.mixy.personals.R.id.mTitleTv, item.title)
                .setText(R.id.mContentTv, item.content)

    }


}
