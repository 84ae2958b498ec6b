/*
 * Carries the list of ad categories that the posting, filtering and pinning screens show as
 * selectable rows.
 */
package com.quaribex.mcatch.data.protocal.bean

/**
 * The ad categories (posting, filtering, pinning). price is the pin price in paws per day as
 * text, count the number of live ads in the category; isSelected is local selection state.
 */
data class AdsCategoryBean(
    var list: MutableList<ListBean> = mutableListOf()
) {
    /**
     * One category row; price is text and must be parsed before any per-day total is worked out.
     */
    data class ListBean(
        var id: String = "",
        var name: String = "",
        var price: String = "0",
        var count: Int = 0,
        var isSelected: Boolean = false
    )
}
