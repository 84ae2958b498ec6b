/*
 * Shows a group member's nickname and avatar. A non-empty photo URL comes first, then iconRes when
 * it is non-zero, and otherwise the default avatar.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.SimplePersonalBean

class ChatGroupNumberAdapter : BaseQuickAdapter<SimplePersonalBean, BaseViewHolder>(R.layout.item_gruop_chat_number) {

    override fun convert(helper: BaseViewHolder, item: SimplePersonalBean) {
        helper.setText(R.id.mNikeNameTv, item.nickname)
        val sdv: SimpleDraweeView = helper.getView(com.mixy.personals.R.id.mAvatarSdv)
        // For example, a null photo with iconRes 0 gets avatar_default, and a null photo with a
        // non-zero iconRes shows that resource.
        if (item.photo.isNullOrEmpty() && item.iconRes == 0) {
            sdv.setActualImageResource(R.mipmap.avatar_default)
        } else if (item.photo.isNullOrEmpty() && item.iconRes != 0) {
            sdv.setActualImageResource(item.iconRes)
        } else {
            sdv.setImageURI(item.photo)
        }
    }
}
