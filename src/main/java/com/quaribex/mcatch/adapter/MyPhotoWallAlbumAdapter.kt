package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

class MyPhotoWallAlbumAdapter(datas: List<PersonalProfileBean.AlbumBean>)
    : BaseQuickAdapter<PersonalProfileBean.AlbumBean, BaseViewHolder>(R.layout.item_photo_album, datas) {
    override fun convert(helper: BaseViewHolder, item: PersonalProfileBean.AlbumBean) {
        // A url containing the glide_plus_icon_string resource shows the camera icon and is never
        // loaded as an image; only that tile shows the word. url must not be null.
        if(item.url.contains(mContext.getString(R.string.glide_plus_icon_string)))
            helper.setImageResource(R.id.mPhotoSdv,R.mipmap.camera).setVisible(R.id.mPhotoAddTv, true)
        else  helper.setVisible(R.id.mPhotoAddTv, false).getView<SimpleDraweeView>(R.id.mPhotoSdv).setImageURI(item.url)
    }
}
