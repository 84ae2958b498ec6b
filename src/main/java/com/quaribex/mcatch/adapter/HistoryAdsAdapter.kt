/*
 * Binds browsing-history rows of two bean types, LookMeUserCardListBean.ListBean and
 * MeLookUserFootBean.ListBean, into a RecyclerView list. convert first checks the item's class,
 * then its hasPic flag: 1 fills the picture-post views (the mPublish ids), anything else fills the
 * compact row with a round avatar. Both bean branches repeat the same steps: picture sizing,
 * texts, a gender badge styled through setGenderTextStyle, read or unread colors, then the VIP and
 * top icons. Rows are recycled, so most view state is written on every bind and none of it is left
 * over from the previous item. Clicks on the two registered child ids go to the adapter's
 * child-click listener.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import code.shiming.com.imageloader471.ImageLoader

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.getDp
import com.bribenex.base.ext.getScreenWidth
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.LookMeUserCardListBean
import com.quaribex.mcatch.data.protocal.bean.MeLookUserFootBean

/**
 * The list is handed straight to the base adapter. Items that are neither bean type get no content
 * here, only the click registration at the end of convert.
 */
class HistoryAdsAdapter(cards: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(cards) {

    init {
        // Item type 1 inflates the picture-post layout and 2 the compact layout. Each entity
        // reports its type through its own getItemType, while convert chooses views by hasPic. The
        // two must agree, or the looked-up ids are not in the inflated layout.
        addItemType(1, R.layout.item_home_ads_publish)
        addItemType(2, R.layout.item_home_ads)
    }

    /**
     * Branches first on the bean class and then on hasPic. The two bean branches differ mainly in
     * how sex is typed: here it is a String that may be null, there it is a number.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        if (item is LookMeUserCardListBean.ListBean){
            // Only exactly 1 selects the picture layout. Any other value, including 0, falls to
            // the compact row.
            if (item.hasPic == 1){
                val avatarSdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                // A nonzero type rewrites the size. At 0 the view takes the layout file's size.
                if (item.pic_width_type != 0){//不等于0才是需要调整宽高比例的
                    val layoutParams = avatarSdv.layoutParams
                    // The width is the screen width minus 20dp on each side. For example, a 1080px
                    // screen at density 3 gives 1080 - 60*2 = 960px.
                    val mScreenWidth = mContext.getScreenWidth() - 20.getDp() * 2
                    layoutParams.width = mScreenWidth
                    if (item.pic_width_type == 1){//等于1是1:1
                        // With that 960px width, a type of 1 gives a 960px square.
                        layoutParams.height = mScreenWidth
                    }else{//2就是16:9
                        // Every nonzero type other than 1 lands here. The float division is
                        // truncated, so 960 gives 960*9/16 = 540px, and 1000 gives 562 from 562.5.
                        layoutParams.height = (mScreenWidth * 9  / 16f).toInt()
                    }
                    // The params are assigned back because setting a view's layoutParams requests
                    // a new layout. Changing the fields of the same object alone would not
                    // re-measure the view.
                    avatarSdv.layoutParams = layoutParams
                    // The picture URL is loaded by the Fresco view after its size is set. This
                    // happens in both size branches.
                    avatarSdv.setImageURI(item.picture)
                }else{
                    // The layout file's size comes back, as a recycled row may hold another.
                    avatarSdv.layoutParams = avatarSdv.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = 200.getDp() }
                    avatarSdv.setImageURI(item.picture)
                }

                // Only the picture layout puts "#" before the name. The compact row at the later
                // setText shows the plain name.
                helper.setText(R.id.mPublishNickNameTv,"#${item.name}")
                    .setText(R.id.mPublishTitleTv,item.title)
                    .setText(R.id.mPublishContentTv,item.content)

                val mPublishSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
                // Null or empty hides the badge and frees its space (GONE). The "0" case below
                // keeps the space but hides the view (INVISIBLE).
                if (item.sex.isNullOrEmpty()){
                    mPublishSexTv.visibility = View.GONE
                }else{
                    // Strings are matched exactly. A value outside "0" to "3" sets nothing, so the
                    // badge keeps whatever visibility and style its recycled view last had.
                    when(item.sex){
                        "0" -> {//无
                            mPublishSexTv.visibility = View.INVISIBLE
                        }
                        "1" -> {//男
                            mPublishSexTv.visibility = View.VISIBLE
                            // The badge text is a label, a comma and the age with no space. For
                            // example, an age of 25 gives "Male,25".
                            val genderTextStyle = "Male,${item.age}"
                            val textColor = Color.parseColor("#278AFF")
                            val textBackgroundResource = R.drawable.bg_straight_blue_radius_16
                            // A fresh drawable is fetched on each bind, because setGenderTextStyle
                            // sets its bounds and attaches it to this view.
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                            setGenderTextStyle(
                                mPublishSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                        "2" -> {//女
                            mPublishSexTv.visibility = View.VISIBLE
                            val genderTextStyle = "Female,${item.age}"
                            val textColor = Color.parseColor("#FF4A3E")
                            val textBackgroundResource = R.drawable.bg_user_gender_red_radius_7
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                            setGenderTextStyle(
                                mPublishSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                        "3" -> {//情侣
                            mPublishSexTv.visibility = View.VISIBLE
                            val genderTextStyle = "Couple,${item.age}"
                            val textColor = Color.parseColor("#FF8800")
                            val textBackgroundResource = R.drawable.bg_user_gender_orange_radius_7
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                            setGenderTextStyle(
                                mPublishSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                    }
                }

                // Address, browse count and share count go into the picture layout's own ids. The
                // compact row uses a different set.
                helper.setText(R.id.mPublishMapLocationTv,item.address)
                    .setText(R.id.mPublishIsReadTv,item.browse_num)
                    .setText(R.id.mPublishShareTv,item.share_num)

                //是否被阅读
                if (item.is_read == 1){
                    // The read and unread branches both set the title and content colors. This
                    // way, a recycled row never keeps the other state's colors.
                    helper.setTextColor(R.id.mPublishTitleTv,Color.parseColor("#CCCCCC"))
                    helper.setTextColor(R.id.mPublishContentTv,Color.parseColor("#E1E1E1"))
                }else{
                    helper.setTextColor(R.id.mPublishTitleTv,Color.parseColor("#000000"))
                    helper.setTextColor(R.id.mPublishContentTv,Color.parseColor("#99000000"))
                }
            }else{
                // An empty or null picture sets the default avatar directly, with no loader call.
                // This also clears any image left from a recycled row.
                if (item.picture.isNullOrEmpty()){
                    helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarSdv).setImageResource(R.mipmap.avatar_default)
                }else{
                    // A non-empty URL goes through ImageLoader with the default avatar resource
                    // and 4.getDp() as extra arguments.
                    ImageLoader.getInstance().displayRoundImage(mContext,item.picture,helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarSdv),R.mipmap.avatar_default,4.getDp())
                }

                // The compact badge follows the same rules as the picture-layout badge above.
                val mSexTv = helper.getView<TextView>(R.id.mSexTv)
                if (item.sex.isNullOrEmpty()){
                    mSexTv.visibility = View.GONE
                }else{
                    when(item.sex){
                        "0" -> {//无
                            mSexTv.visibility = View.INVISIBLE
                        }
                        "1" -> {//男
                            mSexTv.visibility = View.VISIBLE
                            val genderTextStyle = "Male,${item.age}"
                            val textColor = Color.parseColor("#278AFF")
                            // The compact row uses the bottom-rounded background variants, while
                            // the picture layout uses the others. The texts, colors and icons are
                            // the same.
                            val textBackgroundResource = R.drawable.bg_straight_blue_bottom_radius_16
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                            setGenderTextStyle(
                                mSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                        "2" -> {//女
                            mSexTv.visibility = View.VISIBLE
                            val genderTextStyle = "Female,${item.age}"
                            val textColor = Color.parseColor("#FF4A3E")
                            val textBackgroundResource = R.drawable.bg_user_gender_red_bottom_radius_7
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                            setGenderTextStyle(
                                mSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                        "3" -> {//情侣
                            mSexTv.visibility = View.VISIBLE
                            val genderTextStyle = "Couple,${item.age}"
                            val textColor = Color.parseColor("#FF8800")
                            val textBackgroundResource = R.drawable.bg_user_gender_orange_bottom_radius_7
                            val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                            setGenderTextStyle(
                                mSexTv,
                                genderTextStyle,
                                textColor,
                                textBackgroundResource,
                                drawable
                            )
                        }
                    }
                }

                // Several ids come from com.mixy.personals.R and others from this module's R. All
                // of them must exist in the inflated compact layout.
                helper.setText(com.mixy.personals.R.id.mNickNameTv,item.name)
                    .setText(com.mixy.personals.R.id.mTitleTv,item.title)
                    .setText(R.id.mContentTv,item.content)
                    .setText(com.mixy.personals.R.id.mAddressTv,item.address)
                    .setText(com.mixy.personals.R.id.mIsReadTv,item.browse_num)
                    .setText(com.mixy.personals.R.id.mShareTv,item.share_num)

                //是否被阅读
                if (item.is_read == 1){
                    // The same read and unread color pairs as the picture layout, applied to the
                    // compact title and content.
                    helper.setTextColor(com.mixy.personals.R.id.mTitleTv,Color.parseColor("#CCCCCC"))
                    helper.setTextColor(R.id.mContentTv,Color.parseColor("#E1E1E1"))
                }else{
                    helper.setTextColor(com.mixy.personals.R.id.mTitleTv,Color.parseColor("#000000"))
                    helper.setTextColor(R.id.mContentTv,Color.parseColor("#99000000"))
                }
            }
            // These two run after either layout branch, so both layouts must contain mIsVipIv and
            // mStickIv. Only a value of exactly 1 shows each icon.
            helper.setVisible(com.mixy.personals.R.id.mIsVipIv,item.is_vip == 1)
            helper.setVisible(R.id.mStickIv,item.is_top == 1)

        }else if (item is MeLookUserFootBean.ListBean){
            if (item.hasPic == 1){
                val avatarSdv = helper.getView<SimpleDraweeView>(R.id.mPublishAvatarSdv)
                // The sizing is the same as in the first bean type. A nonzero type sets the width
                // to the screen width minus 40dp, 1 makes the view square and any other value
                // makes it 16:9.
                if (item.pic_width_type != 0){//不等于0才是需要调整宽高比例的
                    val layoutParams = avatarSdv.layoutParams
                    val mScreenWidth = mContext.getScreenWidth() - 20.getDp() * 2
                    layoutParams.width = mScreenWidth
                    if (item.pic_width_type == 1){//等于1是1:1
                        layoutParams.height = mScreenWidth
                    }else{//2就是16:9
                        layoutParams.height = (mScreenWidth * 9  / 16f).toInt()
                    }
                    avatarSdv.layoutParams = layoutParams
                    avatarSdv.setImageURI(item.picture)
                }else{
                    // The layout file's size comes back, as a recycled row may hold another.
                    avatarSdv.layoutParams = avatarSdv.layoutParams.apply { width = ViewGroup.LayoutParams.MATCH_PARENT; height = 200.getDp() }
                    avatarSdv.setImageURI(item.picture)
                }

                helper.setText(R.id.mPublishNickNameTv,"#${item.name}")
                    .setText(R.id.mPublishTitleTv,item.title)
                    .setText(R.id.mPublishContentTv,item.content)

                val mPublishSexTv = helper.getView<TextView>(R.id.mPublishSexTv)
                // Only 0 to 3 are handled. Any other number leaves the badge as the recycled view
                // last had it.
                when(item.sex){
                    0 -> {//无
                        mPublishSexTv.visibility = View.INVISIBLE
                    }
                    1 -> {//男
                        mPublishSexTv.visibility = View.VISIBLE
                        // For example, an age of 30 gives "Male,30", the same format as the first
                        // bean type.
                        val genderTextStyle = "Male,${item.age}"
                        val textColor = Color.parseColor("#278AFF")
                        val textBackgroundResource = R.drawable.bg_straight_blue_radius_16
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                        setGenderTextStyle(
                            mPublishSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                    2 -> {//女
                        mPublishSexTv.visibility = View.VISIBLE
                        val genderTextStyle = "Female,${item.age}"
                        val textColor = Color.parseColor("#FF4A3E")
                        val textBackgroundResource = R.drawable.bg_user_gender_red_radius_7
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                        setGenderTextStyle(
                            mPublishSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                    3 -> {//情侣
                        mPublishSexTv.visibility = View.VISIBLE
                        val genderTextStyle = "Couple,${item.age}"
                        val textColor = Color.parseColor("#FF8800")
                        val textBackgroundResource = R.drawable.bg_user_gender_orange_radius_7
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                        setGenderTextStyle(
                            mPublishSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                }

                helper.setText(R.id.mPublishMapLocationTv,item.address)
                    .setText(R.id.mPublishIsReadTv,item.browse_num)
                    .setText(R.id.mPublishShareTv,item.share_num)

                //是否被阅读
                if (item.is_read == 1){
                    helper.setTextColor(R.id.mPublishTitleTv,Color.parseColor("#CCCCCC"))
                    helper.setTextColor(R.id.mPublishContentTv,Color.parseColor("#E1E1E1"))
                }else{
                    helper.setTextColor(R.id.mPublishTitleTv,Color.parseColor("#000000"))
                    helper.setTextColor(R.id.mPublishContentTv,Color.parseColor("#99000000"))
                }
            }else{
                // An empty or null picture falls back to the default avatar, matching the first
                // bean type.
                if (item.picture.isNullOrEmpty()){
                    helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarSdv).setImageResource(R.mipmap.avatar_default)
                }else{
                    ImageLoader.getInstance().displayRoundImage(mContext,item.picture,helper.getView<ImageView>(com.mixy.personals.R.id.mAvatarSdv),R.mipmap.avatar_default,4.getDp())
                }

                val mSexTv = helper.getView<TextView>(R.id.mSexTv)
                // The compact badge uses the same numeric cases, with the bottom-rounded
                // backgrounds.
                when(item.sex){
                    0 -> {//无
                        mSexTv.visibility = View.INVISIBLE
                    }
                    1 -> {//男
                        mSexTv.visibility = View.VISIBLE
                        val genderTextStyle = "Male,${item.age}"
                        val textColor = Color.parseColor("#278AFF")
                        val textBackgroundResource = R.drawable.bg_straight_blue_bottom_radius_16
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                        setGenderTextStyle(
                            mSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                    2 -> {//女
                        mSexTv.visibility = View.VISIBLE
                        val genderTextStyle = "Female,${item.age}"
                        val textColor = Color.parseColor("#FF4A3E")
                        val textBackgroundResource = R.drawable.bg_user_gender_red_bottom_radius_7
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                        setGenderTextStyle(
                            mSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                    3 -> {//情侣
                        mSexTv.visibility = View.VISIBLE
                        val genderTextStyle = "Couple,${item.age}"
                        val textColor = Color.parseColor("#FF8800")
                        val textBackgroundResource = R.drawable.bg_user_gender_orange_bottom_radius_7
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                        setGenderTextStyle(
                            mSexTv,
                            genderTextStyle,
                            textColor,
                            textBackgroundResource,
                            drawable
                        )
                    }
                }

                // The same mixed R sources as the first bean type's compact row.
                helper.setText(com.mixy.personals.R.id.mNickNameTv,item.name)
                    .setText(com.mixy.personals.R.id.mTitleTv,item.title)
                    .setText(R.id.mContentTv,item.content)
                    .setText(com.mixy.personals.R.id.mAddressTv,item.address)
                    .setText(com.mixy.personals.R.id.mIsReadTv,item.browse_num)
                    .setText(com.mixy.personals.R.id.mShareTv,item.share_num)

                //是否被阅读
                if (item.is_read == 1){
                    helper.setTextColor(com.mixy.personals.R.id.mTitleTv,Color.parseColor("#CCCCCC"))
                    helper.setTextColor(R.id.mContentTv,Color.parseColor("#E1E1E1"))
                }else{
                    helper.setTextColor(com.mixy.personals.R.id.mTitleTv,Color.parseColor("#000000"))
                    helper.setTextColor(R.id.mContentTv,Color.parseColor("#99000000"))
                }
            }
            // The VIP and top icons follow the same rule as above: only exactly 1 shows them.
            helper.setVisible(com.mixy.personals.R.id.mIsVipIv,item.is_vip == 1)
            helper.setVisible(R.id.mStickIv,item.is_top == 1)
        }
        // This runs for every item, whatever its type. Both ids are handed to the base adapter,
        // which reports clicks on them through its child-click listener.
        helper.addOnClickListener(R.id.mPublishAdsMoreIv,R.id.mRootView)
    }

    /**
     * 设置性别文字的样式
     */
    private fun setGenderTextStyle(
        mPublishSexTv: TextView,
        genderTextStyle: String,
        textColor: Int,
        textBackgroundResource: Int,
        drawable: Drawable
    ) {
        // The parameter is named for the picture layout, but both badge views are passed in. The
        // color, background and text are set before the icon is attached.
        mPublishSexTv.setTextColor(textColor)//文字颜色
        mPublishSexTv.setBackgroundResource(textBackgroundResource)//文字背景
        mPublishSexTv.text = genderTextStyle//文字内容
        // The bounds come from the drawable's minimum width and height, so the icon is drawn at
        // that natural size.
        drawable.setBounds(
            Rect(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
        ) //必须设置图片大小，否则不显示
        // This call replaces all four compound slots. Any top, right or bottom icon the view held
        // is cleared, and only the left icon remains.
        mPublishSexTv.setCompoundDrawables(
            drawable,
            null,
            null,
            null
        ) //左图标，   setCompoundDrawables （Drawable left, Drawable top, Drawable right, Drawable bottom）
        // The gap is recomputed from 2dp for the current screen density on every bind.
        mPublishSexTv.compoundDrawablePadding = 2.getDp() //图标和文字间的距离
    }
}
