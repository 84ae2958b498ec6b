/*
 * Turns each system label into a tag TextView for a flow layout, with a selected or an unselected
 * background and text colour chosen from the label's isSelected flag.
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

import java.util.ArrayList

class TagsFilterAdapter(context: Context, var tags: ArrayList<SystemLabelBean>) : TagAdapter<SystemLabelBean>(tags) {
    private var mInflater: LayoutInflater = LayoutInflater.from(context)
    override fun getView(parent: FlowLayout?, position: Int, t: SystemLabelBean): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        tv.text = t.name
        // The flag is read at each render, so a changed flag shows only once the layout asks for
        // the tag views again.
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
