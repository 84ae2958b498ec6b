/*
 * Binds each home user album entry into item_home_phone_wall: its creation time as an upper-cased
 * date, its picture and its introduction text. Taps on the picture go to the adapter's child-click
 * listener.
 */
package com.quaribex.mcatch.adapter

import code.shiming.com.imageloader471.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean

class HomePhoneWallAdapter(mLists: List<HomeUserListBean.ListBean.AlbumListBean>)
    : BaseQuickAdapter<HomeUserListBean.ListBean.AlbumListBean,
        BaseViewHolder>(R.layout.item_home_phone_wall, mLists) {
    override fun convert(helper: BaseViewHolder, item: HomeUserListBean.ListBean.AlbumListBean) {
        // c_time is a string here and is parsed with toLong, so a non-numeric value throws while
        // the row binds.
        helper.setText(
                R.id.mTimeTv, DateUtils.formatDate(item.c_time.toLong()
                , DateUtils.FORMAT_YYMMDD2).toUpperCase()
        )
        ImageLoader.getInstance().displayImage(mContext,item.url
                , helper.getView<SimpleDraweeView>(R.id.mAvatarIv))

        helper.setText(R.id.mIntroduceTv,item.introduction)

        helper.addOnClickListener(R.id.mAvatarIv)

    }
}
