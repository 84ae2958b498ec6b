/*
 * Shows letter headers and selectable chat rows in one RecyclerView. Each bean's type is used as
 * the view type: CHAT_HEAD inflates a header, and any other value inflates a row. setNewData
 * replaces the list, turning null into an empty list, while addData appends; both trigger a full
 * refresh. Tapping a row hides the soft keyboard and toggles that bean's isSelected in place.
 */
package com.quaribex.mcatch.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.hideSoftInput
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.ChatHistoryListBean

class ChatGroupListAdapter(var context: Context, var datas: MutableList<ChatHistoryListBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mInflater: LayoutInflater = LayoutInflater.from(context)

    fun setNewData(data: MutableList<ChatHistoryListBean>?) {
        datas = data ?: mutableListOf()
        notifyDataSetChanged()
    }

    fun addData(data: List<ChatHistoryListBean>) {
        datas.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datas.size

    override fun getItemViewType(position: Int): Int = datas[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            // Header items need a non-empty nickname, because first() throws on an empty string.
            // For example, "anna" gives the header "A".
            holder.mGroupChatTv.text = datas[position].nickname.first().toUpperCase().toString()
        } else if (holder is GroupViewHolder) {
            holder.mAvatarSdv.setImageURI(datas[position].photo)
            holder.mCheckedIv.isSelected = datas[position].isSelected
            holder.mNameTv.text = datas[position].nickname
            // The click closure keeps the position from bind time. The context must be an Activity
            // for the keyboard-hiding cast to work.
            holder.itemView.setOnClickListener {
                hideSoftInput(context as Activity)
                val history = datas[position]
                history.isSelected = !history.isSelected
                holder.mCheckedIv.isSelected = history.isSelected
                datas[position] = history
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 1, CHAT_ITEM (2) included, falls through to the row layout.
        if (viewType == CHAT_HEAD) {
            val itemView = mInflater.inflate(R.layout.layout_group_chat_header, parent, false)
            return TitleViewHolder(itemView)
        }
        val itemView = mInflater.inflate(R.layout.layout_group_chat_item, parent, false)
        return GroupViewHolder(itemView)
    }

    /**
     * Item ids are just the adapter positions, so an id stays with a position, not with a bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCheckedIv: ImageView = itemView.findViewById(R.id.mCheckedIv)
        val mAvatarSdv: SimpleDraweeView = itemView.findViewById(com.mixy.personals.R.id.mAvatarSdv)
        val mNameTv: TextView = itemView.findViewById(R.id.mNameTv)

        init {
            // The view tag marks the kind of view: false for rows here, true for headers.
            itemView.tag = false
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mGroupChatTv: TextView = itemView.findViewById(R.id.mGroupChatTv)

        init {
            itemView.tag = true
        }
    }

    companion object {
        const val CHAT_HEAD = 1
        const val CHAT_ITEM = 2
    }
}
