/*
 * Binds each PersonalProfileBean album entry into item_my_phone_wall with its upper-cased creation
 * date, picture and introduction. The edit icon goes to the child-click listener.
 */
package com.quaribex.mcatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

class MyPhoneWallAdapter(mLists: List<PersonalProfileBean.AlbumBean>)
    : BaseQuickAdapter<PersonalProfileBean.AlbumBean,
        BaseViewHolder>(R.layout.item_my_phone_wall, mLists) {
    override fun convert(helper: BaseViewHolder, item: PersonalProfileBean.AlbumBean) {
        helper.setText(
                R.id.mTimeTv, DateUtils.formatDate(item.c_time.toLong()
                , DateUtils.FORMAT_YYMMDD2).toUpperCase()
        )
        // The picture goes straight to the SimpleDraweeView by URI, unlike the home wall, which
        // routes it through ImageLoader.
        helper.getView<SimpleDraweeView>(R.id.mAvatarIv).setImageURI(item.url)
        helper.setText(R.id.mIntroduceTv,item.introduction)
                .addOnClickListener(R.id.mEditphotoWallIv)

    }
}
