/*
 * Binds date entities into item_ads_date rows through BaseQuickAdapter's convert. The mDateTv
 * view, found through the personals module's R ids, is painted by its selection state.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mixy.personals.R as PersonalsR
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.AdsDateEntity

class AdsDateAdapter : BaseQuickAdapter<AdsDateEntity,BaseViewHolder>(R.layout.item_ads_date) {
    override fun convert(helper: BaseViewHolder, item: AdsDateEntity) {
        val view =  helper.getView<TextView>(PersonalsR.id.mDateTv)
        // The text stays opaque black either way. Only the background changes: translucent black
        // (alpha 0x15) when selected, white otherwise.
        if(item.isSelected) {
            view.setTextColor(Color.parseColor("#ff000000"))
            view.setBackgroundColor(Color.parseColor("#15000000"))
        } else {
            view.setTextColor(Color.parseColor("#FF000000"))
            view.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        view.text = item.date
    }
}
