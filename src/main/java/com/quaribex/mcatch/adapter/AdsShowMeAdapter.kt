/*
 * Renders tag entities as flow-layout chips by inflating item_tags with a TextView root. Each chip
 * is styled from its entity's isSelected flag. The adapter has no selection callbacks, so a chip's
 * look is fixed when getView runs.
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

class AdsShowMeAdapter(context: Context,tags:MutableList<TagsEntity>) : TagAdapter<TagsEntity>(tags){
    var tags:MutableList<TagsEntity> =tags
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout?, position: Int, t: TagsEntity): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        // Selected chips get a filled background with opaque white text. Unselected chips get an
        // outline background with dark text at alpha 0x99.
        if (t.isSelected) {
            tv.setBackgroundResource(R.drawable.shape_tag_background_seleted1)
            tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
            tv.setTextColor(Color.parseColor("#99040F28"))
        }
        tv.text = t.name
        return tv
    }
}
