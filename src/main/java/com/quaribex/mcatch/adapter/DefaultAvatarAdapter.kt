/*
 * Lists selectable default avatars, loading each img URL through ImageLoader with a placeholder
 * and rounded corners of 4.57 dp converted to pixels.
 */
package com.quaribex.mcatch.adapter

import android.widget.ImageView
import code.shiming.com.imageloader471.ImageLoader
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bribenex.base.utils.DisplayUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.UserDefaultAvatarBean

class DefaultAvatarAdapter(datas: List<UserDefaultAvatarBean>) :
    BaseQuickAdapter<UserDefaultAvatarBean, BaseViewHolder>(
        R.layout.item_default_avatar,
        datas
    ) {
    override fun convert(helper: BaseViewHolder, item: UserDefaultAvatarBean) {
        ImageLoader.getInstance()
            .displayImageByNet(
                mContext,
                item.img,
                helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarIv),
                R.drawable.icon_placeholder_bg,
                RoundedCorners(DisplayUtils.dp2px(4.57f))
            )
        // Registering the avatar as a child click view lets the owning screen get taps, with the
        // row position, through the adapter's child-click listener instead of a listener per row.
        helper.addOnClickListener(com.mixy.personals.R.id.mAvatarIv)
    }

}
