/*
 * Builds flow-layout tag views for system labels with the same layout, drawables and colours as
 * the filter adapter, but it accepts any List rather than an ArrayList.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.SystemLabelBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class TagsUserAdapter(context: Context, var tags: List<SystemLabelBean>) : TagAdapter<SystemLabelBean>(tags) {
    private var mInflater: LayoutInflater = LayoutInflater.from(context)


    override fun getView(parent: FlowLayout?, position: Int, t: SystemLabelBean): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        tv.text = t.name

        // Selected labels get the selected drawable and a different text colour, and all others
        // fall back to the unselected style.
        if (t.isSelected) {
            tv.setBackgroundResource(R.drawable.shape_tag_background_seleted)
            tv.setTextColor(Color.parseColor("#ff000000"))
        } else {
            tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected)
            tv.setTextColor(Color.parseColor("#99040F28"))
        }
        return tv
    }


}
