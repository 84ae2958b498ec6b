/*
 * Builds the tag views of a flow layout from a list of TagsEntity, choosing background and text
 * colour from each tag's isSelected flag and from the boolean stored under "isvip" in SPUtil. When
 * that flag is true, only isSelected decides the look and no icon is added. When it is false,
 * getView draws positions 2 and up as unselected with the vip icon. The selection callbacks then
 * swap the end icon between vip2 and vip for any position above 0.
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

class BrowseAdapter(context: Context, var tags: List<TagsEntity>) : TagAdapter<TagsEntity>(tags) {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(parent: FlowLayout?, position: Int, t: TagsEntity): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView

        tv.text = t.name
        // With the flag true no compound drawable is set, so the tag shows only the selected or
        // unselected colours.
        if (SPUtil.getBoolean("isvip")) {
            if (t.isSelected) {
                tv.setBackgroundResource(R.drawable.shape_tag_background_seleted1)
                tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            } else {
                tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
                tv.setTextColor(Color.parseColor("#99040F28"))
            }

        } else {
            // Only positions 0 and 1 keep their isSelected look here. For example, position 2 with
            // isSelected true still gets the unselected background, grey text and the vip icon.
            if (position > 1 && !SPUtil.getBoolean("isvip")) {
                unSelectTextStyle(tv)
                tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
                tv.setTextColor(Color.parseColor("#99040F28"))
            } else {
                if (t.isSelected) {
                    tv.setBackgroundResource(R.drawable.shape_tag_background_seleted1)
                    tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                } else {
                    tv.setBackgroundResource(R.drawable.shape_tag_backrgound_unselected1)
                    tv.setTextColor(Color.parseColor("#99040F28"))
                }
            }
        }
        return tv
    }

    /**
     * The base TagAdapter handles the selection itself. This override only puts the vip2 icon on
     * tags past the first while the flag is false, so position 0 never gets an icon.
     */
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        if (position > 0 && !SPUtil.getBoolean("isvip")) {
            selectTextStyle(view as TextView)
        }

    }

    /**
     * Mirrors onSelected: positions above 0 go back to the vip icon when the flag is false.
     */
    override fun unSelected(position: Int, view: View?) {
        super.unSelected(position, view)
        if (position > 0 && !SPUtil.getBoolean("isvip")) {
            unSelectTextStyle(view as TextView)
        }
    }

    /**
     * Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
     * variant, draws nothing without them. The icon goes in the end (right) slot with a 2dp gap.
     */
    private fun selectTextStyle(textView: TextView) {
        val drawable = textView.resources.getDrawable(R.mipmap.vip2)
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = 2.dp
    }

    private fun unSelectTextStyle(textView: TextView) {
        val drawable = textView.resources.getDrawable(R.mipmap.vip)
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
        textView.compoundDrawablePadding = 2.dp
    }
}
