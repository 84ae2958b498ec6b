/*
 * Renders each filter label as an inflated tag TextView for a flow layout, styling it by its
 * selection flag only when the stored VIP preference is true.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class TagsAdapter(context: Context,var tags: List<FilterLabelBean>) : TagAdapter<FilterLabelBean>(tags) {
    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(parent: FlowLayout?, position: Int, t: FilterLabelBean): View {
        // The view is inflated with attachToRoot false, because the returned view is attached by
        // the caller, not here.
        val tv = mInflater.inflate(R.layout.item_home_tags, parent, false) as TextView
        tv.text = t.name
        // Without the preference every tag gets the unselected look, whatever isSelected says, so
        // these users see no highlighted tags.
        if (SPUtil.getBoolean("isvip")) {

            if (t.isSelected) {
                tv.setBackgroundResource(R.drawable.shape_tag_background_seleted1)
                tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            } else {
                tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
                tv.setTextColor(Color.parseColor("#99040F28"))
            }
        } else {
            tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
            tv.setTextColor(Color.parseColor("#99040F28"))

        }


        return tv
    }

}
