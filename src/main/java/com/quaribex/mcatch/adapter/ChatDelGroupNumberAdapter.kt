/*
 * Binds SimplePersonalBean rows with an avatar, a nickname and a check mark that mirrors
 * item.isSelected. Tapping a row flips isSelected on the bean in the shared datas list and updates
 * the check view directly, without notifying the adapter.
 */
package com.quaribex.mcatch.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean

class ChatDelGroupNumberAdapter(var datas: MutableList<SimplePersonalBean>) :
        BaseQuickAdapter<SimplePersonalBean, BaseViewHolder>(R.layout.layout_group_chat_item, datas) {

    override fun convert(helper: BaseViewHolder, item: SimplePersonalBean) {
        val sdv: SimpleDraweeView = helper.getView(com.mixy.personals.R.id.mAvatarSdv)
        sdv.setImageURI(item.photo)

        val checkedIv = helper.getView<ImageView>(R.id.mCheckedIv)
        checkedIv.isSelected = item.isSelected
        helper.setText(R.id.mNameTv, item.nickname)
        helper.itemView.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so
            // datas is indexed by the row's current layout position.
            val position = helper.layoutPosition
            val personal = datas[position]
            personal.isSelected = !personal.isSelected
            val civ = helper.getView<ImageView>(R.id.mCheckedIv)
            civ.isSelected = personal.isSelected
            datas[position] = personal
        }
    }
}
