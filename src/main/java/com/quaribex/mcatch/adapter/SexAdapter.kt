/*
 * Builds gender tags for a FlowLayout, inflating a new TextView for each tag. Selected tags get
 * white text on a yellow background, and the others get dark text on a white, outlined background.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.TagsEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SexAdapter( context:Context,tags: MutableList<TagsEntity>) :
    TagAdapter<TagsEntity>(tags) {
    /**
     * Holds the same list reference that was passed to the base TagAdapter.
     */
    var tags: MutableList<TagsEntity>
    private val mInflater: LayoutInflater

    init {
        this.mInflater = LayoutInflater.from(context)
        this.tags = tags
    }

    override fun getView(parent: FlowLayout?, position: Int, t: TagsEntity): View {
        // Passing false lets the parent supply layout params without attaching the view, which
        // FlowLayout adds itself.
        val tv = mInflater.inflate(R.layout.item_sex_tags,
            parent, false) as TextView
        tv.text = t.name
        if (t.isSelected) {
            tv.setTextColor(Color.parseColor("#FFFFFF"))
            tv.setBackgroundResource(R.drawable.bg_yellow_radius_4)
        } else {
            tv.setTextColor(Color.parseColor("#040F28"))
            tv.setBackgroundResource(R.drawable.bg_white_stroke_black_radius_4)
        }
        // The view's selected flag mirrors the tag, matching the colours set above.
        tv.isSelected = t.isSelected
        return tv
    }
}
