/*
 * Renders sort options as flow-layout text chips and adds a right-side badge icon to options past
 * the first two. getView styles each chip from its entity's isSelected flag. TagAdapter's
 * onSelected and unSelected callbacks then swap the badge for positions 2 and up. The
 * selected-state icon is shown only when the stored isvip flag reads false.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bribenex.base.ext.dp
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.entity.TagsEntity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AdsSortAdapter(context: Context,tags:MutableList<TagsEntity>) : TagAdapter<TagsEntity>(tags){
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    var tags:MutableList<TagsEntity> =tags

    override fun getView(parent: FlowLayout?, position: Int, t: TagsEntity): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        tv.text = t.name
        if (t.isSelected) {
            tv.setBackgroundResource(R.drawable.shape_tag_background_seleted1)
            tv.setTextColor(Color.parseColor("#FFFFFFFF"))
        } else {
            tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
            tv.setTextColor(Color.parseColor("#99040F28"))
        }
        return tv
    }
    /**
     * Positions 0 and 1 never get a badge. For other positions, a VIP user keeps whatever compound
     * drawable the chip already had.
     */
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        if (position > 1) {
            if(!SPUtil.getBoolean("isvip")) selectTextStyle(view as TextView)
        }
    }

    /**
     * Positions 2 and up get the vip icon on deselection, regardless of VIP status.
     */
    override fun unSelected(position: Int, view: View?) {
        super.unSelected(position, view)
        if (position > 1) {
            unSelectTextStyle(view as TextView)
        }
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws nothing without them. Here they
     * match the drawable's intrinsic size.
     */
    private fun selectTextStyle(textView:TextView) {
        val drawable = textView.resources.getDrawable(R.mipmap.vip2)
        drawable.setBounds(Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight))
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = 2.dp
    }

    private fun unSelectTextStyle(textView:TextView) {
        val drawable = textView.resources.getDrawable(R.mipmap.vip)
        drawable.setBounds(Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight))
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = 2.dp
    }
}
