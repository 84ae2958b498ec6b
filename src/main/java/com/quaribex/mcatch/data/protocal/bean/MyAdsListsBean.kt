package com.quaribex.mcatch.data.protocal.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One page of my own ads (Me > My ads). Ads with a picture (hasPic == 1) use the picture layout
 * (item type 1), the others the text layout (item type 2). expiry_time is the end of the ad's
 * run in unix seconds as text; is_top 1 = pinned, 2 = pin cancelled; pic_width_type 0 = the
 * layout's size, 1 = 1:1, 2 = 16:9.
 */
data class MyAdsListsBean(
    var list: MutableList<ListBean> = mutableListOf()
) {
    data class ListBean(
        var id: String = "",
        var name: String = "",
        var title: String = "",
        var content: String = "",
        var picture: String = "",
        var hasPic: Int = 0,
        var pic_width_type: Int = 0,
        var address: String = "",
        var browse_num: String = "",
        var share_num: String = "",
        var expiry_time: String = "",
        var is_read: Int = 0,
        var is_top: Int = 0
    ) : MultiItemEntity {
        override fun getItemType(): Int = if (hasPic == 1) 1 else 2
    }
}
