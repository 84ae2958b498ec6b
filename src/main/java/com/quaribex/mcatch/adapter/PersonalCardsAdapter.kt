/*
 * Binds personal profile cards into a list with two row layouts: one with a large picture, and one
 * text-only with a small round avatar. The base multi-item adapter picks each row's layout from
 * the item type registered in init, and convert then fills that row, choosing its branch from
 * hasPic. Both branches set the gender badge, counts, address and read/unread colours, and they
 * write each state in both directions because rows are recycled. The text-only avatar comes from
 * one shared photo string set through setAvatarImage, so rows bound earlier keep their old image
 * until they are bound again.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import code.shiming.com.imageloader471.ImageLoader

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.getDp
import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PersonalProfileBean

/**
 * The card list becomes the adapter's data, and every card, whatever its type, goes through the
 * same convert.
 */
class PersonalCardsAdapter(cards: List<PersonalProfileBean.CardListBean>) :
    BaseMultiItemQuickAdapter<PersonalProfileBean.CardListBean, BaseViewHolder>(cards) {

    /**
     * Avatar URL shared by every text-only row rather than read from each card; it stays null
     * until setAvatarImage runs.
     */
    private var photo: String? = null

    /**
     * The type numbers registered here must match the item type each card reports, since the base
     * adapter inflates the layout from that value.
     */
    init {
        //输入图片的item
        addItemType(1, R.layout.item_home_ads_publish)
        //输入文字的item
        addItemType(2, R.layout.item_home_ads)
    }

    /**
     * Fills one recycled row, so every view state that can differ between cards is set on each
     * call.
     */
    override fun convert(helper: BaseViewHolder, item: PersonalProfileBean.CardListBean) {
        // The branch follows hasPic, not the item type that chose the layout, so the two must
        // agree for the view ids looked up below to belong to the inflated row.
        if (item.hasPic == 1) {
            //头像
            val mPublishAvatarSdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
            // Full screen width minus a 20dp margin on each side; for example, if the screen is
            // 1080 wide and 20.getDp() gives 60, the image is 960 wide.
            val mImageWidth = mContext.getScreenWidth() - 20.getDp() * 2
            val params = mPublishAvatarSdv.layoutParams
            params.width = mImageWidth
            // A pic_width_type of "1" gives a square; any other value, including null, gives 16:9,
            // so a 960-wide image becomes 960 * 9 / 16 = 540 high.
            if (item.pic_width_type == "1") {
                params.height = mImageWidth
            } else {
                params.height = (mImageWidth * 9 / 16f).toInt()
            }
            // The params are assigned back so the view picks up the changed width and height.
            mPublishAvatarSdv.layoutParams = params
            mPublishAvatarSdv.setImageURI(item.picture)

            //昵称
            helper.setText(R.id.mPublishNickNameTv, "#${item.name}")
            //大标题
            helper.setText(R.id.mPublishTitleTv, item.title)
            //副标题
            helper.setText(R.id.mPublishContentTv, item.content)

            //性别
            val mPublishSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
            // Only "0" to "3" are handled; any other value matches no branch, so the badge keeps
            // whatever a previous binding of this recycled view left on it.
            when (item.sex) {
                "0" -> {
                    // INVISIBLE rather than GONE keeps the badge's space, so the row's layout does
                    // not shift.
                    mPublishSexTv.visibility = View.INVISIBLE
                }
                "1" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#278AFF"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                    // The label and age are joined by a comma with no space, so an age of "25"
                    // gives "Male,25".
                    mPublishSexTv.text = "Male," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.male)
                    // setCompoundDrawables draws a drawable at its current bounds, so without
                    // these bounds the icon would have zero size.
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    // Gap between the icon on the left and the badge text.
                    mPublishSexTv.compoundDrawablePadding = 2.getDp()
                }
                "2" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#FF4A3E"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                    mPublishSexTv.text = "Female," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.female)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    mPublishSexTv.compoundDrawablePadding = 2.getDp()

                }
                "3" -> {
                    mPublishSexTv.visibility = View.VISIBLE
                    mPublishSexTv.setTextColor(Color.parseColor("#FF8800"))
                    mPublishSexTv.setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                    mPublishSexTv.text = "Couple," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.couple)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
                    mPublishSexTv.compoundDrawablePadding = 2.getDp()
                }
            }

            //地址
            helper.setText(R.id.mPublishMapLocationTv, item.address)
                .setText(R.id.mPublishIsReadTv, item.browse_num)
                .setText(R.id.mPublishShareTv, item.share_num)

            // A card marked read (is_read 1) greys its title and content; any other value uses the
            // dark colours.
            if (item.is_read == 1) {
                helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#CCCCCC"))
                helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#E1E1E1"))
            } else {
                helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#000000"))
                // The 0x99 alpha gives the content text about 60% opacity over black.
                helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#99000000"))
            }

        } else {
            //头像
            ImageLoader.getInstance().displayRoundImage(
                mContext,
                photo,
                helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarSdv),
                R.mipmap.avatar_default,
                4.getDp()
            )

            //性别
            val mAdsBarSexTv = helper.getView<TextView>(R.id.mSexTv)
            // Same badge rules as the picture row, applied to the text row's mSexTv, with the same
            // lack of an else case.
            when (item.sex) {
                "0" -> {
                    mAdsBarSexTv.visibility = View.INVISIBLE
                }
                "1" -> {
                    mAdsBarSexTv.visibility = View.VISIBLE
                    mAdsBarSexTv.setTextColor(Color.parseColor("#278AFF"))
                    mAdsBarSexTv.setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                    mAdsBarSexTv.text = "Male," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.male)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mAdsBarSexTv.setCompoundDrawables(drawable, null, null, null)
                    mAdsBarSexTv.compoundDrawablePadding = 2.getDp()
                }
                "2" -> {
                    mAdsBarSexTv.visibility = View.VISIBLE
                    mAdsBarSexTv.setTextColor(Color.parseColor("#FF4A3E"))
                    mAdsBarSexTv.setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                    mAdsBarSexTv.text = "Female," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.female)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mAdsBarSexTv.setCompoundDrawables(drawable, null, null, null)
                    mAdsBarSexTv.compoundDrawablePadding = 2.getDp()

                }
                "3" -> {
                    mAdsBarSexTv.visibility = View.VISIBLE
                    mAdsBarSexTv.setTextColor(Color.parseColor("#FF8800"))
                    mAdsBarSexTv.setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                    mAdsBarSexTv.text = "Couple," + item.age
                    val drawable = mContext.resources.getDrawable(R.mipmap.couple)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    mAdsBarSexTv.setCompoundDrawables(drawable, null, null, null)
                    mAdsBarSexTv.compoundDrawablePadding = 2.getDp()
                }
            }
            // The pin icon shows only when is_top is exactly the string "1".
            helper.setVisible(R.id.mStickIv, item.is_top == "1")
            //昵称
            helper.setText(com.mixy.personals.R.id.mNickNameTv, item.name)
            //大标题
            helper.setText(com.mixy.personals.R.id.mTitleTv, item.title)
            //副标题
            helper.setText(R.id.mContentTv, item.content)

            //地址
            helper.setText(com.mixy.personals.R.id.mAddressTv, item.address)
                .setText(com.mixy.personals.R.id.mIsReadTv, item.browse_num)
                .setText(com.mixy.personals.R.id.mShareTv, item.share_num)

            // Same read/unread colours as the picture row, on this layout's title and content ids.
            if (item.is_read == 1) {
                helper.setTextColor(com.mixy.personals.R.id.mTitleTv, Color.parseColor("#CCCCCC"))
                helper.setTextColor(R.id.mContentTv, Color.parseColor("#E1E1E1"))
            } else {
                helper.setTextColor(com.mixy.personals.R.id.mTitleTv, Color.parseColor("#000000"))
                helper.setTextColor(R.id.mContentTv, Color.parseColor("#99000000"))
            }
        }
        // Runs after either branch, so the VIP and more-options icons are hidden on every card.
        helper.setVisible(com.mixy.personals.R.id.mIsVipIv,false)
            .setVisible(R.id.mPublishAdsMoreIv,false)
    }

    /**
     * Only stores the URL; rows already on screen change only when the adapter binds them again.
     */
    fun setAvatarImage(photo: String) {
        this.photo = photo
    }
}
