/*
 * Binds a mixed list of ad cards to recycler rows, choosing between a large-picture layout and an
 * avatar layout for each item. The adapter registers three item types, and convert then branches
 * on the runtime class of each item: pinned top cards, admin cards and ordinary list cards each
 * fill their own set of view ids. Top cards and list cards share the same two paths, chosen by
 * hasPic, while admin cards always fill the picture-style ids. Gender tags are styled through one
 * private helper, and the read, ownership and VIP flags decide colors and visibility. All binding
 * runs inside one try block, so a failure leaves a row partly filled instead of stopping the list.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.screenWidth
import com.bribenex.base.ext.dp
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.AdsListBean

/**
 * Holds no state of its own beyond the list passed to the base adapter. Each item must implement
 * MultiItemEntity so that its item type picks one of the layouts registered in init.
 */
class AdsListAdapter(cards: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(cards) {
    /**
     * The type-to-layout mapping must be registered before any rows are created, because the base
     * adapter inflates a row by looking up the item's type here.
     */
    init {
        // Types 1 and 0 both inflate item_ads_publish, and type 2 inflates item_ads. The type
        // values themselves come from the items, not from this adapter.
        addItemType(1, R.layout.item_ads_publish)
        addItemType(2, R.layout.item_ads)
        // Each call maps one type value to a layout, so the order of these three registrations has
        // no effect.
        addItemType(0, R.layout.item_ads_publish)
    }

    /**
     * Runs for every bound row, including recycled ones. Any view whose state differs between
     * cards must be set here explicitly, or it keeps the value from the card this holder showed
     * before.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        try {
            // Registering these ids makes the base adapter forward taps on the more icon and on
            // the whole card to its child-click listener. This happens for every item, whatever
            // its class.
            helper.addOnClickListener(R.id.mPublishAdsMoreIv)
                .addOnClickListener(R.id.mItemView)
            // Dispatch uses smart casts on the class, not the item type. An item of any other
            // class gets only the click registration above and no content.
            when (item) {
                is AdsListBean.TopCardBean -> {
                    val topCardBean = item
                    // The more icon shows only when the stored user_id differs from the card's
                    // uid, so it is hidden on the viewer's own card. When nothing is stored, the
                    // default "" is compared, which hides the icon only for a card whose uid is
                    // also "".
                    helper.setVisible(
                        R.id.mPublishAdsMoreIv,
                        SPUtil.getString("user_id", "") != topCardBean.uid
                    )
                    // When hasPic equals 1, the mPublish ids are filled. Any other value fills the
                    // avatar-style ids from the com.mixy.personals resources instead.
                    if (topCardBean.hasPic == 1) {
                        val sdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                        // If pic_width_type is null or empty, the view keeps whatever layout size
                        // it already has. On a recycled row, that may be the size set for an
                        // earlier card.
                        if (!topCardBean.pic_width_type.isNullOrEmpty()) {
                            val params = sdv.layoutParams
                            // The width is the screen width less 20.dp on each side. For example,
                            // a screenWidth of 1080 with 20.dp equal to 60 gives 1080 - 120 = 960.
                            val width = mContext.screenWidth - 20.dp * 2
                            params.width = width
                            // Type "1" gives a square image, such as 960 by 960. Any other
                            // non-empty value gives a 16:9 box: 960 * 9 / 16f = 540.0, which toInt
                            // truncates to 540.
                            if (topCardBean.pic_width_type == "1")
                                params.height = width
                            else
                                params.height = (width * 9 / 16f).toInt()
                            // Assigning the params back is what makes the view request a new
                            // layout with the changed size. Editing the object alone would not.
                            sdv.layoutParams = params
                            sdv.setImageURI(topCardBean.picture)
                        } else {
                            sdv.setImageURI(topCardBean.picture)
                        }
                        // The nickname is shown with a leading "#", so the name abc appears as
                        // #abc. Title and content fill the picture layout's text views.
                        helper.setText(R.id.mPublishNickNameTv, "#${topCardBean.name}")
                            .setText(R.id.mPublishTitleTv, topCardBean.title)
                            .setText(R.id.mPublishContentTv, topCardBean.content)
                        // Top-card sex is matched against the strings "0" to "3". Any other value,
                        // including null, matches no branch and leaves the tag as this holder's
                        // previous binding set it.
                        val mPublishSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
                        when (topCardBean.sex) {
                            "0" -> mPublishSexTv.visibility = View.INVISIBLE
                            "1" -> {
                                mPublishSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mPublishSexTv,
                                    "Male,${topCardBean.age}",
                                    Color.parseColor("#278AFF"),
                                    R.drawable.bg_straight_blue_radius_16,
                                    mContext.resources.getDrawable(R.mipmap.male)
                                )
                            }
                            "2" -> {
                                mPublishSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mPublishSexTv,
                                    "Female,${topCardBean.age}",
                                    Color.parseColor("#FF4A3E"),
                                    R.drawable.bg_user_gender_red_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.female)
                                )
                            }
                            "3" -> {
                                mPublishSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mPublishSexTv,
                                    "Couple,${topCardBean.age}",
                                    Color.parseColor("#FF8800"),
                                    R.drawable.bg_user_gender_orange_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.couple)
                                )
                            }
                        }
                        // Address, view count and share count fill the footer of the picture
                        // layout.
                        helper.setText(R.id.mPublishMapLocationTv, topCardBean.address)
                            .setText(R.id.mPublishIsReadTv, topCardBean.browse_num)
                            .setText(R.id.mPublishShareTv, topCardBean.share_num)

                        // A card with is_read equal to 1 gets a grey title (#CCCCCC) and lighter
                        // grey content (#E1E1E1). Otherwise the title is black and the content is
                        // black at 0x99 alpha. Both branches set colors so that a recycled row
                        // never carries over the grey.
                        if (topCardBean.is_read == 1) {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#CCCCCC"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#E1E1E1"))
                        } else {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#000000"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#99000000"))
                        }
                    } else {
                        // Without a picture URL, the avatar falls back to the bundled default
                        // image, so a recycled row does not keep the previous card's avatar.
                        if (topCardBean.picture.isNullOrEmpty()) {
                            helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarSdv)
                                .setImageResource(R.mipmap.avatar_default)
                        } else {
                            helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarSdv)
                                .setImageURI(topCardBean.picture)
                        }
                        // This tag uses the bottom-radius backgrounds rather than the ones used in
                        // the picture layout, so the two layouts give the same gender value
                        // different tag shapes.
                        val mSexTv = helper.getView<TextView>(R.id.mSexTv)
                        when (topCardBean.sex) {
                            "0" -> mSexTv.visibility = View.INVISIBLE
                            "1" -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Male,${topCardBean.age}",
                                    Color.parseColor("#278AFF"),
                                    R.drawable.bg_straight_blue_bottom_radius_16,
                                    mContext.resources.getDrawable(R.mipmap.male)
                                )
                            }
                            "2" -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Female,${topCardBean.age}",
                                    Color.parseColor("#FF4A3E"),
                                    R.drawable.bg_user_gender_red_bottom_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.female)
                                )
                            }
                            "3" -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Couple,${topCardBean.age}",
                                    Color.parseColor("#FF8800"),
                                    R.drawable.bg_user_gender_orange_bottom_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.couple)
                                )
                            }
                        }
                        // Texts here go to the avatar layout's ids, and the nickname carries no
                        // "#" prefix on this path.
                        helper.setText(com.mixy.personals.R.id.mNickNameTv, topCardBean.name)
                            .setText(com.mixy.personals.R.id.mTitleTv, topCardBean.title)
                            .setText(R.id.mContentTv, topCardBean.content)
                            .setText(com.mixy.personals.R.id.mAddressTv, topCardBean.address)
                            .setText(com.mixy.personals.R.id.mIsReadTv, topCardBean.browse_num)
                            .setText(com.mixy.personals.R.id.mShareTv, topCardBean.share_num)
                        if (topCardBean.is_read == 1) {
                            helper.setTextColor(
                                com.mixy.personals.R.id.mTitleTv,
                                Color.parseColor("#CCCCCC")
                            )
                            helper.setTextColor(
                                R.id.mContentTv,
                                Color.parseColor("#E1E1E1")
                            )
                        } else {
                            helper.setTextColor(
                                com.mixy.personals.R.id.mTitleTv,
                                Color.parseColor("#000000")
                            )
                            helper.setTextColor(
                                R.id.mContentTv,
                                Color.parseColor("#99000000")
                            )
                        }
                    }

                    // The VIP badge shows only when is_vip equals 1, whichever layout path ran
                    // above.
                    helper.setVisible(
                        com.mixy.personals.R.id.mIsVipIv,
                        topCardBean.is_vip == 1
                    )
                    // The stick icon is shown for every top card and hidden for list and admin
                    // cards. This is what marks pinned cards in the list.
                    helper.setVisible(R.id.mStickIv, true)

                    if (topCardBean.is_read == 1) {
                        helper.setTextColor(
                            com.mixy.personals.R.id.mTitleTv,
                            Color.parseColor("#CCCCCC")
                        )
                        helper.setTextColor(
                            R.id.mContentTv,
                            Color.parseColor("#E1E1E1")
                        )
                    } else {
                        helper.setTextColor(
                            com.mixy.personals.R.id.mTitleTv,
                            Color.parseColor("#000000")
                        )
                        helper.setTextColor(
                            R.id.mContentTv,
                            Color.parseColor("#99000000")
                        )
                    }
                }
                is AdsListBean.AdminCardBean -> {
                    // Admin cards fill the picture-layout ids regardless of hasPic, and the image
                    // view's size is never adjusted for them.
                    val adminCardBean = item
                    // The admin mark is made visible only in this branch.
                    val mAdminSmarkIv = helper.getView<ImageView>(R.id.mAdminSmarkIv)
                    mAdminSmarkIv.visibility = View.VISIBLE
                    // Admin cards hide the more icon, the nickname and the stick icon, so the
                    // nickname text set below stays out of view.
                    helper.setVisible(R.id.mPublishAdsMoreIv, false)
                    helper.setVisible(R.id.mPublishNickNameTv, false)
                    helper.setVisible(R.id.mStickIv, false)
                    helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                        .setImageURI(adminCardBean.picture)
                    // The elvis operator turns a null admin name into "", so the hidden field then
                    // holds just "#".
                    helper.setText(R.id.mPublishNickNameTv, "#${adminCardBean.name ?: ""}")
                        .setText(R.id.mPublishTitleTv, adminCardBean.title)
                        .setText(R.id.mPublishContentTv, adminCardBean.content)
                    val mCardSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
                    // Admin sex is matched as an Int from 0 to 3. Other values match no branch and
                    // leave the tag as it was last bound.
                    when (adminCardBean.sex) {
                        0 -> mCardSexTv.visibility = View.INVISIBLE
                        1 -> {
                            mCardSexTv.visibility = View.INVISIBLE
                            setGenderTextStyle(
                                mCardSexTv,
                                "Male,${adminCardBean.age}",
                                Color.parseColor("#278AFF"),
                                R.drawable.bg_straight_blue_radius_16,
                                mContext.resources.getDrawable(R.mipmap.male)
                            )
                        }
                        2 -> {
                            mCardSexTv.visibility = View.INVISIBLE
                            setGenderTextStyle(
                                mCardSexTv,
                                "Female,${adminCardBean.age}",
                                Color.parseColor("#FF4A3E"),
                                R.drawable.bg_user_gender_red_radius_7,
                                mContext.resources.getDrawable(R.mipmap.female)
                            )
                        }
                        3 -> {
                            mCardSexTv.visibility = View.INVISIBLE
                            setGenderTextStyle(
                                mCardSexTv,
                                "Couple,${adminCardBean.age}",
                                Color.parseColor("#FF8800"),
                                R.drawable.bg_user_gender_orange_radius_7,
                                mContext.resources.getDrawable(R.mipmap.couple)
                            )
                        }
                    }
                    // The footer texts go to the same picture-layout ids that top and list cards
                    // use when they have a picture.
                    helper.setText(R.id.mPublishMapLocationTv, adminCardBean.address)
                        .setText(R.id.mPublishIsReadTv, adminCardBean.browse_num)
                        .setText(R.id.mPublishShareTv, adminCardBean.share_num)
                    // The VIP badge is always hidden on admin cards.
                    helper.setVisible(
                        com.mixy.personals.R.id.mIsVipIv,
                        false
                    )
                    // Applies the same read-state colors as the other cards, here on the mPublish
                    // title and content ids.
                    if (adminCardBean.is_read == 1) {
                        helper.setTextColor(
                            R.id.mPublishTitleTv,
                            Color.parseColor("#CCCCCC")
                        )
                        helper.setTextColor(
                            R.id.mPublishContentTv,
                            Color.parseColor("#E1E1E1")
                        )
                    } else {
                        helper.setTextColor(
                            R.id.mPublishTitleTv,
                            Color.parseColor("#000000")
                        )
                        helper.setTextColor(
                            R.id.mPublishContentTv,
                            Color.parseColor("#99000000")
                        )
                    }
                }
                is AdsListBean.ListBean -> {
                    // List cards follow the same two paths as top cards. The difference is that
                    // sex is matched as an Int here rather than as a String.
                    val listBean = item
                    // Uses the same ownership check as top cards: the more icon is hidden when the
                    // stored user_id equals the card's uid.
                    helper.setVisible(
                        R.id.mPublishAdsMoreIv,
                        SPUtil.getString("user_id", "") != listBean.uid
                    )
                    if (listBean.hasPic == 1) {

                        val sdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                        // Uses the same rule as top cards: without pic_width_type, the image keeps
                        // its current layout size and only the URI changes.
                        if (!listBean.pic_width_type.isNullOrEmpty()) {
                            val params = sdv.layoutParams
                            // Uses the same width computation as top cards, so both card classes
                            // get identical picture sizes for the same pic_width_type.
                            val width = mContext.screenWidth - 20.dp * 2
                            params.width = width
                            if (listBean.pic_width_type == "1")
                                params.height = width
                            else
                                params.height = (width * 9 / 16f).toInt()
                            sdv.layoutParams = params
                            sdv.setImageURI(listBean.picture)
                        } else {
                            sdv.setImageURI(listBean.picture)
                        }

                        helper.setText(R.id.mPublishNickNameTv, "#${listBean.name}")
                            .setText(R.id.mPublishTitleTv, listBean.title)
                            .setText(R.id.mPublishContentTv, listBean.content)
                        val mCardSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
                        // Int values 0 to 3 pick the picture-layout tag style. Anything else
                        // leaves the tag as it was last bound.
                        when (listBean.sex) {
                            0 -> mCardSexTv.visibility = View.INVISIBLE
                            1 -> {
                                mCardSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mCardSexTv,
                                    "Male,${listBean.age}",
                                    Color.parseColor("#278AFF"),
                                    R.drawable.bg_straight_blue_radius_16,
                                    mContext.resources.getDrawable(R.mipmap.male)
                                )
                            }
                            2 -> {
                                mCardSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mCardSexTv,
                                    "Female,${listBean.age}",
                                    Color.parseColor("#FF4A3E"),
                                    R.drawable.bg_user_gender_red_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.female)
                                )
                            }
                            3 -> {
                                mCardSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mCardSexTv,
                                    "Couple,${listBean.age}",
                                    Color.parseColor("#FF8800"),
                                    R.drawable.bg_user_gender_orange_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.couple)
                                )
                            }
                        }
                        helper.setText(R.id.mPublishMapLocationTv, listBean.address)
                            .setText(R.id.mPublishIsReadTv, listBean.browse_num)
                            .setText(R.id.mPublishShareTv, listBean.share_num)
                        if (listBean.is_read == 1) {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#CCCCCC"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#E1E1E1"))
                        } else {
                            helper.setTextColor(R.id.mPublishTitleTv, Color.parseColor("#000000"))
                            helper.setTextColor(R.id.mPublishContentTv, Color.parseColor("#99000000"))
                        }
                    } else {
                        // An empty or null picture falls back to the default avatar, matching the
                        // top-card path.
                        if (listBean.picture.isNullOrEmpty()) {
                            helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarSdv)
                                .setImageResource(R.mipmap.avatar_default)
                        } else {
                            helper.getView<SimpleDraweeView>(com.mixy.personals.R.id.mAvatarSdv)
                                .setImageURI(listBean.picture)
                        }
                        // This path uses the bottom-radius tag backgrounds, as in the top-card
                        // avatar path.
                        val mSexTv = helper.getView<TextView>(R.id.mSexTv)
                        when (listBean.sex) {
                            0 -> mSexTv.visibility = View.INVISIBLE
                            1 -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Male,${listBean.age}",
                                    Color.parseColor("#278AFF"),
                                    R.drawable.bg_straight_blue_bottom_radius_16,
                                    mContext.resources.getDrawable(R.mipmap.male)
                                )
                            }
                            2 -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Female,${listBean.age}",
                                    Color.parseColor("#FF4A3E"),
                                    R.drawable.bg_user_gender_red_bottom_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.female)
                                )
                            }
                            3 -> {
                                mSexTv.visibility = View.VISIBLE
                                setGenderTextStyle(
                                    mSexTv,
                                    "Couple,${listBean.age}",
                                    Color.parseColor("#FF8800"),
                                    R.drawable.bg_user_gender_orange_bottom_radius_7,
                                    mContext.resources.getDrawable(R.mipmap.couple)
                                )
                            }
                        }
                        helper.setText(com.mixy.personals.R.id.mNickNameTv, listBean.name)
                            .setText(com.mixy.personals.R.id.mTitleTv, listBean.title)
                            .setText(R.id.mContentTv, listBean.content)
                            .setText(com.mixy.personals.R.id.mAddressTv, listBean.address)
                            .setText(com.mixy.personals.R.id.mIsReadTv, listBean.browse_num)
                            .setText(com.mixy.personals.R.id.mShareTv, listBean.share_num)

                        if (listBean.is_read == 1) {
                            helper.setTextColor(
                                com.mixy.personals.R.id.mTitleTv,
                                Color.parseColor("#CCCCCC")
                            )
                            helper.setTextColor(
                                R.id.mContentTv,
                                Color.parseColor("#E1E1E1")
                            )
                        } else {
                            helper.setTextColor(
                                com.mixy.personals.R.id.mTitleTv,
                                Color.parseColor("#000000")
                            )
                            helper.setTextColor(
                                R.id.mContentTv,
                                Color.parseColor("#99000000")
                            )
                        }
                    }
                    // The VIP badge follows is_vip equal to 1, as for top cards.
                    helper.setVisible(
                        com.mixy.personals.R.id.mIsVipIv,
                        listBean.is_vip == 1
                    )
                    // Hiding the stick icon here matters for recycling: a holder that last showed
                    // a top card would otherwise keep its pin mark.
                    helper.setVisible(R.id.mStickIv, false)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception thrown while binding is only printed. Views set before the failure
            // keep their new values, and the rest keep the values from the holder's previous card.
            e.printStackTrace()
        }
    }

    /**
     * 性别背景样式
     *
     * @param mPublishSexTv           性别控件
     * @param text                    文案
     * @param textColor               文字颜色
     * @param textBackGroundResource  文字背景样式
     * @param drawable                图标
     */
    private fun setGenderTextStyle(
        mPublishSexTv: TextView,
        text: String,
        textColor: Int,
        textBackGroundResource: Int,
        drawable: Drawable
    ) {
        // Sets the color, background, text and a leading icon on the given tag. It never changes
        // visibility, so each caller sets that itself before the call.
        mPublishSexTv.setTextColor(textColor)
        mPublishSexTv.setBackgroundResource(textBackGroundResource)
        mPublishSexTv.text = text
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum width and height first. Without this, the icon could draw at zero size.
        val rect = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        drawable.bounds = rect
        // The icon goes in the left slot only. The top, right and bottom slots are cleared to
        // null, which removes any icons from an earlier binding.
        mPublishSexTv.setCompoundDrawables(drawable, null, null, null)
        // 2.dp is the gap between the icon and the text.
        mPublishSexTv.compoundDrawablePadding = 2.dp
    }
}
