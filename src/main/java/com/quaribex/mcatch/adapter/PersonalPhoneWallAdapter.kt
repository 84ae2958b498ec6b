/*
 * Binds album photos into single-layout rows, each showing an upper-cased formatted date, the
 * image and its introduction text. Image taps are registered as child clicks, so the screen that
 * owns the adapter handles them through its child-click listener.
 */
package com.quaribex.mcatch.adapter

import code.shiming.com.imageloader471.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

class PersonalPhoneWallAdapter : BaseQuickAdapter<PersonalProfileBean.AlbumBean, BaseViewHolder>(
    R.layout.item_home_phone_wall
) {
    override fun convert(helper: BaseViewHolder, item: PersonalProfileBean.AlbumBean) {
        // c_time must hold only digits, because toLong throws on any other text.
        helper.setText(
            com.mixy.personals.R.id.mTimeTv,
            DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD2).toUpperCase()
        )

        val mAvatarIv = helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarIv)
        ImageLoader.getInstance().displayImage(mContext, item.url, mAvatarIv)
        helper.setText(R.id.mIntroduceTv, item.introduction)

        // Registers the image for the adapter's item-child click callback, which receives this
        // row's position.
        helper.addOnClickListener(com.mixy.personals.R.id.mAvatarIv)
    }
}
