/*
 * Binds category beans to a flow tag layout. Each item inflates item_tags, whose root must be a
 * TextView for the cast to hold, and shows the bean's name with no selection styling.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AdsCategoryAdapter(context: Context, tags: MutableList<AdsCategoryBean.ListBean>) : TagAdapter<AdsCategoryBean.ListBean>(tags) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Same list object that was handed to TagAdapter at construction.
     */
    var tags:MutableList<AdsCategoryBean.ListBean> = tags

    override fun getView(parent: FlowLayout?, position: Int, t: AdsCategoryBean.ListBean): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        tv.text = t.name
        return tv
    }
}
