/*
 * Binds home-screen cards into two row layouts: type 1 maps to the picture layout and type 2 to
 * the plain layout, while convert picks which views to fill by hasPic. Both branches fill text
 * fields, a gender and age badge, and read or unread title colours from the same card fields. They
 * then share the pinned-icon logic and the more-button handler. The owner passes the avatar URL
 * once as photo, and a ReportOrBlackListener that is called on each tap of the more button with
 * the row position and the card.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import code.shiming.com.imageloader471.ImageLoader

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.dp
import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean.ListBean.CardListBean
import com.quaribex.mcatch.listener.ReportOrBlackListener

/**
 * 类名称：HomeAdsAdapter
 */
class HomeAdsAdapter(var photo: String, cards: List<CardListBean>, val reportOrBlackListener: ReportOrBlackListener) : BaseMultiItemQuickAdapter<CardListBean, BaseViewHolder>(cards) {
    /**
     * Each CardListBean's item type selects one of these layouts, and convert later fills that
     * layout.
     */
    init {
        addItemType(1, R.layout.item_home_ads_publish)
        addItemType(2, R.layout.item_home_ads)
    }

    /**
     * The branch is chosen by hasPic, not by the item type, so it relies on cards with hasPic 1
     * being inflated with the type-1 layout, whose view ids differ from the ids used in the else
     * branch.
     */
    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        if (item.hasPic == 1) {
            val mPublishAvatarSdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
            // The image spans the screen less 20dp on each side. For example, a 1080px screen at
            // density 3 gives 1080 - 120 = 960px.
            var maxWidth = mContext.getScreenWidth() - 20.dp * 2
            val params = mPublishAvatarSdv.layoutParams
            params.width = maxWidth
            // A pic_width_type of "1" makes the image square. Any other value, null included,
            // gives a 9:16 height, for example 960 * 9 / 16f = 540px.
            if ("1" == item.pic_width_type) {
                params.height = maxWidth
            } else {
                params.height = (maxWidth *9 / 16f).toInt()
            }
            mPublishAvatarSdv.layoutParams = params
            mPublishAvatarSdv.setImageURI(item.picture)
            // Only this picture layout shows the nickname with a leading #.
            helper.setText(R.id.mPublishNickNameTv, "#" + item.name)
                .setText(R.id.mPublishTitleTv, item.title)
                .setText(R.id.mPublishContentTv, item.content)

            val mPublishSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
            // Codes "1" to "3" restyle the badge's text, colour, background and left icon. "0"
            // hides the badge but keeps its space. Any other value leaves the view as the recycled
            // holder last set it.
            when (item.sex) {
                "0" -> {
                    mPublishSexTv.visibility = View.INVISIBLE
                }
                "1" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#278AFF"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                    mPublishSexTv.text = "Male,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.male)
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    mPublishSexTv.compoundDrawablePadding = 2.dp
                }
                "2" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#FF4A3E"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                    mPublishSexTv.text = "Female,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    mPublishSexTv.compoundDrawablePadding = 2.dp
                }
                "3" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#FF8800"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                    mPublishSexTv.text = "Couple,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.couple)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    mPublishSexTv.compoundDrawablePadding = 2.dp
                }
            }

            helper.setText(R.id.mPublishMapLocationTv, item.address)
                .setText(R.id.mPublishIsReadTv, item.browse_num)
                .setText(R.id.mPublishShareTv, item.share_num)
            // Both colour cases are set because holders are reused. An is_read of 1 greys the
            // title and content, and anything else restores the unread colours.
            if (item.is_read == 1) {
                helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#CCCCCC"))
                helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#E1E1E1"))
            } else {
                helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#000000"))
                helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#99000000"))
            }
        } else {
            // Every plain card shows the same adapter-wide photo, rounded by 4dp, with
            // avatar_default passed alongside it.
            ImageLoader.getInstance().displayRoundImage(
                mContext,
                photo,
                helper.getView(R.id.mAvatarSdv),
                R.mipmap.avatar_default,
                4.dp
            )
            val mSexTv = helper.getView<TextView>(R.id.mSexTv)
            // The badge rules are the same as in the picture branch, applied here to this layout's
            // mSexTv.
            when (item.sex) {
                "0" -> {
                    mSexTv.visibility = View.INVISIBLE
                }
                "1" -> {
                    mSexTv.visibility = View.VISIBLE
                    mSexTv.setTextColor(Color.parseColor("#278AFF"))
                    mSexTv.setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                    mSexTv.text = "Male,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.male)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mSexTv.setCompoundDrawables(drawable, null, null, null)
                    mSexTv.compoundDrawablePadding = 2.dp
                }
                "2" -> {
                    mSexTv.visibility = View.VISIBLE
                    mSexTv.setTextColor(Color.parseColor("#FF4A3E"))
                    mSexTv.setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                    mSexTv.text = "Female,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mSexTv.setCompoundDrawables(drawable, null, null, null)
                    mSexTv.compoundDrawablePadding = 2.dp
                }
                "3" -> {
                    mSexTv.visibility = View.VISIBLE
                    mSexTv.setTextColor(Color.parseColor("#FF8800"))
                    mSexTv.setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                    mSexTv.text = "Couple,${item.age}"
                    val drawable = mContext.resources.getDrawable(R.mipmap.couple)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    mSexTv.setCompoundDrawables(drawable, null, null, null)
                    mSexTv.compoundDrawablePadding = 2.dp
                }
            }

            helper.setText(R.id.mNickNameTv, item.name)
                .setText(R.id.mTitleTv, item.title)
                .setText(R.id.mContentTv, item.content)
                .setText(R.id.mAddressTv, item.address)
                .setText(R.id.mIsReadTv, item.browse_num)
                .setText(R.id.mShareTv, item.share_num)
            if (item.is_read == 1) {
                helper.setTextColor(R.id.mTitleTv, Color.parseColor("#CCCCCC"))
                helper.setTextColor(R.id.mContentTv, Color.parseColor("#E1E1E1"))
            } else {
                helper.setTextColor(R.id.mTitleTv, Color.parseColor("#000000"))
                helper.setTextColor(R.id.mContentTv, Color.parseColor("#99000000"))
            }
        }
        // This runs for both layouts, so it expects each of them to contain mStickIv. "1" and "2"
        // pick different icons, and any other value hides the icon.
        when (item.is_top) {
            "1" -> {
                helper.setVisible(R.id.mStickIv, true)
                helper.setImageResource(R.id.mStickIv, R.mipmap.anniu1)
            }
            "2" -> {
                helper.setVisible(R.id.mStickIv, true)
                helper.setImageResource(R.id.mStickIv, R.mipmap.icon_my_anniu)
            }
            else -> {
                helper.setVisible(R.id.mStickIv, false)
            }
        }
        // A new listener is set on each bind. It reads layoutPosition at tap time, so the reported
        // position reflects any moves since binding.
        helper.getView<ImageView>(R.id.mPublishAdsMoreIv).setOnClickListener {
            reportOrBlackListener.onReportOrBlack(helper.layoutPosition, item)
        }
    }

}
