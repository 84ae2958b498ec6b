/*
 * Carries one page of viewed-ad rows with no pageSize, unlike the lists of viewers; the rows feed
 * a multi-type adapter through getItemType.
 */
package com.quaribex.mcatch.data.protocal.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One page of the ads I viewed (History tab, ad cards). Rows with a picture
 * (hasPic == 1) use the picture layout (item type 1), the others the text layout (item type 2).
 */
data class MeLookUserFootBean(
    var list: MutableList<ListBean> = mutableListOf()
) {
    /**
     * sex is an Int code here, while most other ad rows keep it as text.
     */
    data class ListBean(
        var id: String = "",
        var name: String = "",
        var title: String = "",
        var content: String = "",
        var sex: Int = 0,
        var age: String = "",
        var address: String = "",
        var picture: String = "",
        var hasPic: Int = 0,
        var pic_width_type: Int = 0,
        var browse_num: String = "",
        var share_num: String = "",
        var is_read: Int = 0,
        var is_vip: Int = 0,
        var is_top: Int = 0
    ) : MultiItemEntity {
        /**
         * hasPic 1 gives 1; 0, 2 or any other value gives 2.
         */
        override fun getItemType(): Int = if (hasPic == 1) 1 else 2
    }
}
