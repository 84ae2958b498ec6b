/*
 * Shows plain string tags in a flow layout. Each position inflates item_tags, casts its root to
 * TextView and sets the string, which may be null, as its text.
 */
package com.quaribex.mcatch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quaribex.mcatch.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AdsSexAdapter(context: Context, tags: MutableList<String>) : TagAdapter<String>(tags) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    var tags:MutableList<String> = tags

    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val tv = mInflater.inflate(R.layout.item_tags, parent, false) as TextView
        tv.text = t
        return tv
    }
}
