/*
 * Lists paw balance changes, turning each record's numeric type into a label and a signed, colored
 * amount, followed by its formatted time. Types 1 to 4 are deductions shown with "-" in red. Types
 * 5 to 7 are additions shown with "+" in a translucent dark color.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HistoryPawBean

class PawHistoryAdapter : BaseQuickAdapter<HistoryPawBean, BaseViewHolder>(R.layout.item_history_paw) {
    override fun convert(helper: BaseViewHolder, item: HistoryPawBean) {
        // For example, a type 2 record with a paw of 30 reads "-30" beside "Activate chat". A type
        // 7 record with a paw of 100 reads "+100" beside "Recharge".
        when (item.type) {
            1 -> {
                helper.setText(R.id.mGetPawMethodTv, "Top post")
                helper.setText(R.id.mPawTv, "-" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#FFD0021B"))
            }
            2 -> {
                helper.setText(R.id.mGetPawMethodTv, "Activate chat")
                helper.setText(R.id.mPawTv, "-" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#FFD0021B"))
            }
            3 -> {
                helper.setText(R.id.mGetPawMethodTv, "List Time screening")
                helper.setText(R.id.mPawTv, "-" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#FFD0021B"))
            }
            4 -> {
                helper.setText(R.id.mGetPawMethodTv, "Hide read")
                helper.setText(R.id.mPawTv, "-" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#FFD0021B"))
            }
            5 -> {
                helper.setText(R.id.mGetPawMethodTv, "Share postd")
                helper.setText(R.id.mPawTv, "+" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#99040F28"))
            }
            6 -> {
                helper.setText(R.id.mGetPawMethodTv, "Share app")
                helper.setText(R.id.mPawTv, "+" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#99040F28"))
            }
            7 -> {
                helper.setText(R.id.mGetPawMethodTv, "Recharge")
                helper.setText(R.id.mPawTv, "+" + item.paw).setTextColor(R.id.mPawTv, Color.parseColor("#99040F28"))
            }
        }
        // c_time goes to formatDate as it is, without the toLong parse the photo wall adapters
        // need, and is formatted with FORMAT_YYMMDD4.
        helper.setText(R.id.mGetPawTimeTv, DateUtils.formatDate(item.c_time, DateUtils.FORMAT_YYMMDD4))
    }

}
