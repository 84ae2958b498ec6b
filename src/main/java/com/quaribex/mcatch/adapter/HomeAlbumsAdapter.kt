/*
 * Shows each album entry of a home user as one image in an item_home_album row, loaded from its
 * url.
 */
package com.quaribex.mcatch.adapter

import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean

/**
 * The list is cast to ArrayList, not copied.
 */
class HomeAlbumsAdapter(list: MutableList<HomeUserListBean.ListBean.AlbumListBean>) : BaseRecyclerAdapter<HomeUserListBean.ListBean.AlbumListBean>(list as ArrayList<HomeUserListBean.ListBean.AlbumListBean>?, R.layout.item_home_album) {
    override fun onBind(holder: BaseRecyclerAdapter.ViewHolder, position: Int, data: HomeUserListBean.ListBean.AlbumListBean) {
        holder.setImageURI(R.id.imageAlbum, data.url)
    }

}
