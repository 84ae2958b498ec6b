/*
 * Shows each reward option with its coin amount and share text beside it, so a paw of 50 reads
 * "+50 Coins".
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.FreePawEntity

class FreePayPawListAdapter :
    BaseQuickAdapter<FreePawEntity, BaseViewHolder>(R.layout.item_free_paw_pay_list) {
    override fun convert(helper: BaseViewHolder, item: FreePawEntity) {
        helper.setText(R.id.mPawNewCountTv, "+" + item.paw + " Coins")
            .setText(R.id.mPawNewUnitTv, item.share)
        // The button label is "share" in both states. Only the background and text colour follow
        // isShare: blue when it is true and grey otherwise.
        if (item.isShare) {
            helper.setText(R.id.mMoneyTv, "share")
                .setBackgroundRes(R.id.mMoneyTv, R.drawable.bg_new_paw_light_blue)
                .setTextColor(R.id.mMoneyTv, Color.parseColor("#4C7BFF"))
        } else {
            helper.setText(R.id.mMoneyTv, "share")
                .setBackgroundRes(R.id.mMoneyTv, R.drawable.bg_no_share_paw_gray_radius_4)
                .setTextColor(R.id.mMoneyTv, Color.parseColor("#66000000"))
        }
    }
}
