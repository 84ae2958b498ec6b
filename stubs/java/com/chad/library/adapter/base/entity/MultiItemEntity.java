/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity),
 * not served by any registry. Written from this app's calls, not from the library's source.
 */
package com.chad.library.adapter.base.entity;

/**
 * A row of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its item type picks
 * the layout registered with addItemType. Kotlin implementers write {@code override fun getItemType(): Int}.
 */
public interface MultiItemEntity {
    int getItemType();
}
