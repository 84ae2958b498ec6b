/*
 * Splits one Ads page into three lists whose row classes all implement MultiItemEntity, so a
 * caller can put admin, top and ordinary rows into one multi-type adapter list and let each row's
 * getItemType pick its layout. The three row classes are near copies but differ in field types:
 * sex is Int on admin and list rows but String on top rows, and only the admin row allows a null
 * name. Code that renders them must therefore branch on the concrete class.
 */
package com.quaribex.mcatch.data.protocal.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One page of the Ads board: admin cards first, then pinned (top) cards, then ordinary posts.
 * Item types of AdsListAdapter: 0 = admin card (picture layout), 1 = card with a picture,
 * 2 = card without one. Top cards carry sex as a String code ("0".."3"), admin and list cards as
 * an Int code; pic_width_type is "1" (1:1) or "2" (16:9), empty for no resizing.
 */
data class AdsListBean(
    var adminCard: MutableList<AdminCardBean> = mutableListOf(),
    var topCard: MutableList<TopCardBean> = mutableListOf(),
    var list: MutableList<ListBean> = mutableListOf()
) {
    data class AdminCardBean(
        var id: String = "",
        var uid: String = "",
        var name: String? = null,
        var title: String = "",
        var content: String = "",
        var picture: String = "",
        var sex: Int = 0,
        var age: String = "",
        var address: String = "",
        var browse_num: String = "",
        var share_num: String = "",
        var is_read: Int = 0
    ) : MultiItemEntity {
        /**
         * Always 0, even when picture is empty, so an admin card without a picture still uses the
         * picture layout.
         */
        override fun getItemType(): Int = 0
    }

    data class TopCardBean(
        var id: String = "",
        var uid: String = "",
        var name: String = "",
        var title: String = "",
        var content: String = "",
        var picture: String = "",
        var hasPic: Int = 0,
        var pic_width_type: String = "",
        var sex: String = "",
        var age: String = "",
        var address: String = "",
        var browse_num: String = "",
        var share_num: String = "",
        var is_read: Int = 0,
        var is_vip: Int = 0
    ) : MultiItemEntity {
        /**
         * Only hasPic exactly 1 gives type 1; 0 or any other value, such as 2, gives type 2,
         * whatever picture holds.
         */
        override fun getItemType(): Int = if (hasPic == 1) 1 else 2
    }

    data class ListBean(
        var id: String = "",
        var uid: String = "",
        var name: String = "",
        var title: String = "",
        var content: String = "",
        var picture: String = "",
        var hasPic: Int = 0,
        var pic_width_type: String = "",
        var sex: Int = 0,
        var age: String = "",
        var address: String = "",
        var browse_num: String = "",
        var share_num: String = "",
        var is_read: Int = 0,
        var is_vip: Int = 0
    ) : MultiItemEntity {
        /**
         * Same rule as the top card: hasPic 1 gives 1, anything else gives 2.
         */
        override fun getItemType(): Int = if (hasPic == 1) 1 else 2
    }
}
