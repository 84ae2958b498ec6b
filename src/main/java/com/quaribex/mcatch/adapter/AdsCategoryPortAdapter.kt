/*
 * Renders each category bean as a tag with a mark icon, a label and a background container,
 * picking one of three looks per item. The count check runs first, so an empty category keeps the
 * gray look even while it is selected.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AdsCategoryPortAdapter(context: Context, tags: MutableList<AdsCategoryBean.ListBean>) : TagAdapter<AdsCategoryBean.ListBean>(tags) {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    var tags:MutableList<AdsCategoryBean.ListBean> = tags

    override fun getView(parent: FlowLayout?, position: Int, t: AdsCategoryBean.ListBean): View {
        val view = mInflater.inflate(R.layout.item_category_ads, parent, false)
        val tv = view.findViewById<TextView>(R.id.mTagTv)
        val iv = view.findViewById<ImageView>(R.id.mMarkIv)
        val ll = view.findViewById<LinearLayout>(R.id.mCategoryContainerLl)
        tv.text = t.name
        // Zero count wins over selection: gray circle, white text and high-gray background. For
        // example, count 0 with isSelected true still lands here.
        if (t.count == 0) {
            iv.setImageResource(R.drawable.circle_gray)
            tv.setTextColor(Color.parseColor("#FFFFFF"))
            ll.setBackgroundResource(R.drawable.bg_high_gray_radius)
        } else if (t.isSelected) {
            iv.setImageResource(R.mipmap.icon_white_ok)
            tv.setTextColor(Color.parseColor("#FFFFFF"))
            ll.setBackgroundResource(R.drawable.bg_yellow_radius_4)
        } else {
            iv.setImageResource(R.drawable.circle_gray)
            tv.setTextColor(Color.parseColor("#040F28"))
            ll.setBackgroundResource(R.drawable.bg_white_stroke_black_radius_4)
        }
        return view
    }
}
