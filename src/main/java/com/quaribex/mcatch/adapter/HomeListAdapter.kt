/*
 * Binds each home user into a list row: text fields, avatar, like and VIP markers, tag chips, a
 * horizontal album strip, a gender and age badge, an ad count and an online mark. Tag chips go
 * through setTagAdapter, which sets how many lines LineFlowLayout shows and installs a new
 * FlowAdapter. A tap on the flow layout calls setTagAdapter again to switch between one line and
 * all lines.
 */
package com.quaribex.mcatch.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean
import com.quaribex.mcatch.widget.flowlayout.FlowAdapter
import com.quaribex.mcatch.widget.flowlayout.LineFlowLayout

class HomeListAdapter(list: ArrayList<HomeUserListBean.ListBean>) : HFRecyclerAdapter<HomeUserListBean.ListBean>(list, R.layout.item_home_list) {
    @SuppressLint("CheckResult")
    override fun onBind(holder: HFRecyclerAdapter.ViewHolder, position: Int, data: HomeUserListBean.ListBean) {
        val imageAvatar = holder.bind<SimpleDraweeView>(R.id.imageAvatar)
        // These params are read here and assigned back at the end of onBind, which makes the
        // avatar request a new layout.
        val layoutParams = imageAvatar.layoutParams as ConstraintLayout.LayoutParams

        val lineFlowLayout = holder.bind<LineFlowLayout>(R.id.lineFlowLayout)

        // The like icon is hidden when is_like is "0" or "2" and shown otherwise. The VIP icon is
        // hidden only when is_vip is "0".
        holder.setText(R.id.textLocation, data.city)
                .setText(R.id.textNickname, data.nickname)
                .setImageURI(R.id.imageAvatar, data.photo)
                .setVisibility(R.id.imageLike, if (data.is_like == "0" || data.is_like == "2") View.GONE else View.VISIBLE)
                .setVisibility(R.id.imageVIP, if (data.is_vip == "0") View.GONE else View.VISIBLE)

        // Toggles the tag list between one line and all lines
        lineFlowLayout.setOnClickListener {
            // With linesCount 3, the first tap sees displayCount 1, expands to 3 lines and turns
            // the arrow to 180°. The next tap sees 3 > 1 and collapses back to one line.
            if (lineFlowLayout.displayCount > 1) {
                setTagAdapter(1, data.labelList, lineFlowLayout)
                val arrowImage = lineFlowLayout.arrowImage
                arrowImage.rotation = 0f

            } else {
                val arrowImage = lineFlowLayout.arrowImage
                arrowImage.rotation = 180f
                setTagAdapter(lineFlowLayout.linesCount, data.labelList, lineFlowLayout)
            }
        }
        // Rows start collapsed to one line. An empty or null tag list clears stale chips left in
        // the recycled row and hides the layout.
        if (data.labelList != null && data.labelList.size > 0) {
            setTagAdapter(1, data.labelList, lineFlowLayout)
            lineFlowLayout.visibility = View.VISIBLE
        } else {
            lineFlowLayout.removeAllViews()
            lineFlowLayout.visibility = View.GONE
        }

        val recyclerAlbums = holder.bind<RecyclerView>(R.id.recyclerAlbums)
        if (data.albumList != null && data.albumList.size > 0) {
            // A new layout manager and HomeAlbumsAdapter are built on every bind. With no albums,
            // the strip is only hidden and keeps its previous adapter.
            recyclerAlbums.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            recyclerAlbums.adapter = HomeAlbumsAdapter(data.albumList)
            recyclerAlbums.visibility = View.VISIBLE
        } else {
            recyclerAlbums.visibility = View.GONE
        }

        // "0" only hides the container, and the other listed codes restyle it. An unlisted code
        // leaves the recycled row's badge unchanged.
        when (data.sex) {
            "0" -> {
                holder.bind<LinearLayout>(R.id.linearGenderContainer).visibility = View.INVISIBLE
            }
            "1" -> {
                holder.bind<LinearLayout>(R.id.linearGenderContainer).visibility = View.VISIBLE
                holder.setText(R.id.textGenderAge, "Male,${data.age}")
                        .setTextColor(R.id.textGenderAge, Color.parseColor("#FF278AFF"))
                        .setBackground(R.id.linearGenderContainer, R.drawable.bg_home_list_gender_male)
                        .setImageRes(R.id.imageGender, R.drawable.home_icon_male)
            }
            "2" -> {
                holder.bind<LinearLayout>(R.id.linearGenderContainer).visibility = View.VISIBLE
                holder.setText(R.id.textGenderAge, "Female,${data.age}")
                        .setBackground(R.id.linearGenderContainer, R.drawable.bg_home_list_gender_female)
                        .setTextColor(R.id.textGenderAge, Color.parseColor("#FFFF4A3E"))
                        .setImageRes(R.id.imageGender, R.drawable.home_icon_female)
            }
            "3" -> {
                holder.bind<LinearLayout>(R.id.linearGenderContainer).visibility = View.VISIBLE
                holder.setText(R.id.textGenderAge, "Couple,${data.age}")
                        .setBackground(R.id.linearGenderContainer, R.drawable.bg_home_list_gender_couple)
                        .setTextColor(R.id.textGenderAge, Color.parseColor("#FFFF8800"))
                        .setImageRes(R.id.imageGender, R.drawable.home_icon_couple)
            }
        }

        // A cardCount of "0" blanks the label. For example, "5" shows "5Ads".
        holder.setText(R.id.mAdsCountTv, if (data.cardCount == "0") "" else "${data.cardCount}Ads")
        val onlineMarkIv = holder.bind<ImageView>(R.id.mOnlineMarkIv)
        // An online_status of "0" selects the mark and "2" hides it. Any other value shows the
        // mark unselected.
        onlineMarkIv.isSelected = data.online_status == "0"
        onlineMarkIv.visibility = if (data.online_status == "2") View.GONE else View.VISIBLE
        imageAvatar.layoutParams = layoutParams
    }

    /**
     * Each call replaces the adapter and rebuilds every chip from the given tag list. The line
     * limit is stored before the new adapter is assigned.
     */
    private fun setTagAdapter(lines: Int, tags: List<HomeUserListBean.ListBean.LabelListBean>, lineFlowLayout: LineFlowLayout) {
        lineFlowLayout.displayCount = lines
        lineFlowLayout.adapter = object : FlowAdapter<HomeUserListBean.ListBean.LabelListBean>(context, tags) {
            // Fills the chip's textTag with the label name. A null tag leaves the text null.
            override fun getView(tag: HomeUserListBean.ListBean.LabelListBean?, parent: View?) {
                parent?.let {
                    val textTag = it.findViewById<TextView>(R.id.textTag)
                    textTag?.text = tag?.name
                }
            }

            // Every chip uses the same layout whatever its position.
            override fun generateLayout(position: Int): Int {
                return R.layout.item_home_item_tag
            }

        }
    }

}
