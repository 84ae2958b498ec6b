/*
 * Binds the user's own ad posts from a list of multi-item entities into one of two row layouts.
 * Only MyAdsListsBean.ListBean items are bound. hasPic picks between a branch that sizes a large
 * picture to the screen and a compact branch with an avatar, and both then set the texts,
 * read-state colors and pin icon. Every touched view is reset on each bind so recycled rows keep
 * nothing from earlier items. Any exception is only printed, which ends that row's binding where
 * it failed.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.getDp
import com.bribenex.base.ext.getScreenWidth
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.MyAdsListsBean

class MyAdsListAdapter(cards:List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(cards) {

    /**
     * Type 1 maps to the layout with the large picture and type 2 to the compact one. The type
     * each item reports picks the layout its holder inflates.
     */
    init {
        addItemType(1, R.layout.item_my_ads_publish)
        addItemType(2, R.layout.item_my_ads)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Clicks on these four ids go to the item-child-click listener. They are registered before
        // the try, so a row whose binding fails still stays clickable.
        helper.addOnClickListener(R.id.mPublishAdsMoreIv, R.id.mAdsMoreIv
                , R.id.btnDelete, R.id.mItemView)
        try {
            when (item) {
                is MyAdsListsBean.ListBean -> {
                    // This branch writes to the mPublish-prefixed ids and the else branch to the
                    // unprefixed ones, so each branch must run against the layout that holds them.
                    if (1 == item.hasPic) {

                        var mPublishAvatarSdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                        // A pic_width_type of 0 takes the XML size. 1 makes the image square, and
                        // any other value makes it 16:9.
                        if (!item.pic_width_type.equals(0)) {
                            var layoutParams = mPublishAvatarSdv.getLayoutParams()
                            // The picture spans the screen width minus 20 on each side. For
                            // example, with a screen width of 1080 and a 20.getDp() of 60, the
                            // width is 960. The height is then 960 for type 1, or 9 * 960 / 16 =
                            // 540 for any other type.
                            var publishDynamicWidth = mContext.getScreenWidth() - 2 * 20.getDp()
                            layoutParams.width = publishDynamicWidth
                            if (item.pic_width_type == 1)
                                layoutParams.height = publishDynamicWidth
                            else
                                layoutParams.height = (9 * publishDynamicWidth / 16.0f).toInt()
                            mPublishAvatarSdv.layoutParams = layoutParams
                            mPublishAvatarSdv.setImageURI(item.picture)
                        } else {
                            // The layout file's size comes back, as a recycled row may hold another.
                            mPublishAvatarSdv.layoutParams = mPublishAvatarSdv.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = 200.getDp() }
                            mPublishAvatarSdv.setImageURI(item.picture)
                        }

                        // Only this branch puts "#" before the name; the compact branch shows the
                        // name as it is.
                        helper.setText(R.id.mPublishNickNameTv, "#" + item.name)
                                .setText(R.id.mPublishTitleTv, item.title)
                                .setText(R.id.mPublishContentTv, item.content)

                        // A null or empty expiry_time shows just "Expired". Otherwise the string
                        // is parsed as a Long, so a non-numeric value throws here and the catch
                        // ends the bind.
                        if (item.expiry_time.isNullOrEmpty()) {
                            helper.setText(R.id.mSexTv, "Expired")
                        } else {
                            helper.setText(R.id.mSexTv, "Expired:" + DateUtils.formatDate(item.expiry_time.toLong(), DateUtils.FORMAT_YYMMDD2))
                        }

                        helper.setText(R.id.mPublishMapLocationTv, item.address)
                                .setText(R.id.mPublishIsReadTv, item.browse_num)
                                .setText(R.id.mPublishShareTv, item.share_num)

                        // An is_read of 1 greys the title and content, and any other value
                        // restores black and translucent black. Both cases must set a color
                        // because a recycled holder keeps the previous row's colors.
                        if (1 == item.is_read) {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#CCCCCC"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#E1E1E1"))
                        } else {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#000000"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#99000000"))
                        }

                    } else {

                        // An empty picture sets the default avatar resource, so the view never
                        // keeps a recycled row's image.
                        if (item.picture.isNullOrEmpty()) {
                            helper.getView<SimpleDraweeView>(R.id.mAvatarSdv).setImageResource(R.mipmap.avatar_default)
                        } else {
                            helper.getView<SimpleDraweeView>(R.id.mAvatarSdv).setImageURI(item.picture)
                        }

                        var mSexTv = helper.getView<TextView>(R.id.mSexTv)
                        if (item.expiry_time.isNullOrEmpty()) {
                            helper.setText(R.id.mSexTv, "Expired")
                        } else {
                            helper.setText(R.id.mSexTv, "Expired:" + DateUtils.formatDate(item.expiry_time.toLong(), DateUtils.FORMAT_YYMMDD2))
                        }
                        helper.setText(R.id.mNickNameTv, item.name)
                                .setText(R.id.mTitleTv, item.title)
                                .setText(R.id.mContentTv, item.content)
                                .setText(R.id.mAddressTv, item.address)
                                .setText(R.id.mIsReadTv, item.browse_num)
                                .setText(R.id.mShareTv, item.share_num)
                        if (1 == item.is_read) {
                            helper.setTextColor(R.id.mTitleTv, Color.parseColor("#CCCCCC"))
                            helper.setTextColor(R.id.mContentTv, Color.parseColor("#E1E1E1"))
                        } else {
                            helper.setTextColor(R.id.mTitleTv, Color.parseColor("#000000"))
                            helper.setTextColor(R.id.mContentTv, Color.parseColor("#99000000"))
                        }
                    }
                    // An is_top of 1 or 2 shows the pin icon, each with its own image, and every
                    // other value hides it, so an unpinned row never inherits the icon.
                    when (item.is_top) {
                        1 -> {
                            helper.setVisible(R.id.mStickIv, true)
                            helper.setImageResource(R.id.mStickIv, R.mipmap.anniu1)
                        }
                        2 -> {
                            helper.setVisible(R.id.mStickIv, true)
                            helper.setImageResource(R.id.mStickIv, R.mipmap.icon_my_anniu)
                        }
                        else -> {
                            helper.setVisible(R.id.mStickIv, false)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置 性别文字
     */
    private fun setGenderTextStyle(mPublishSexTv: TextView, text: String, textColor: Int,
                                   textBackGroundResource: Int, drawable: Drawable) {
        mPublishSexTv.setTextColor(textColor)
        mPublishSexTv.setBackgroundResource(textBackGroundResource)
        mPublishSexTv.text = text
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first. Without them the icon has no size.
        drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
        mPublishSexTv.compoundDrawablePadding = 2.getDp()
    }
}
