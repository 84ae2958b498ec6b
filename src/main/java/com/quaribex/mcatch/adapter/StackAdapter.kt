/*
 * Fills one profile card of the item_home_card layout from a ListBean, covering the avatar, name,
 * online state, gender and age badge, seeking and sexuality text, tags, and three nested lists for
 * album photos, questions and cards. It builds a single report-or-block popup when constructed and
 * shows it for whichever card's report view is tapped. The like, dislike, chat, item and
 * open-online views are registered as child clicks, so the host listener handles them. Album taps
 * open BigPictureActivity with a shared-element transition, and card taps open AdsDetailsActivity
 * with the card id. The context is cast to Activity in several places, so it must be one.
 */
package com.quaribex.mcatch.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.getDp
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.HomeUserListBean.ListBean
import com.quaribex.mcatch.listener.ReportOrBlackListener
import com.quaribex.mcatch.ui.ads.AdsDetailsActivity
import com.quaribex.mcatch.ui.home.BigPictureActivity
import com.quaribex.mcatch.widget.dialog.OptionReportOrBlockPopupWindow
import com.quaribex.mcatch.widget.tag.TagContainerLayout

/**
 * The context is cast to Activity for the popup anchor and the scene transition, so passing any
 * other Context throws a ClassCastException when those paths run.
 */
class StackAdapter(
    var context: Context,
    val onOptionClickListener: OptionReportOrBlockPopupWindow.OnOptionClickListener<ListBean>,
    val reportOrBlackListener: ReportOrBlackListener
) : BaseQuickAdapter<ListBean, BaseViewHolder>(R.layout.item_home_card) {

    /**
     * Created once in init and reused for every card; the tapped card's item is passed in each
     * time the popup is shown.
     */
    private var optionReportOrBlockPopupWindow: OptionReportOrBlockPopupWindow<ListBean>? = null

    init {
        optionReportOrBlockPopupWindow = OptionReportOrBlockPopupWindow(context, onOptionClickListener)
    }

    /**
     * BaseQuickAdapter calls this for each row it binds, and row views are recycled, so each
     * visible state is whatever this method last set on that holder.
     */
    @SuppressLint("CheckResult", "WrongConstant")
    override fun convert(helper: BaseViewHolder, item: ListBean) {
        // Scrolls the card back to the top so a recycled holder does not open at the previous
        // item's scroll position.
        helper.getView<NestedScrollView>(R.id.mCardNsv)
            .smoothScrollTo(0, 0)
        // Clicks on these ids go to the adapter's item-child-click listener with the row position;
        // this method does not handle them.
        helper.addOnClickListener(
            R.id.mCardLikeIv, R.id.mCardNoLikeIv, R.id.mChatIv,
            R.id.mItemView, R.id.mUserOpenOnlineableIv
        )
        // is_like is compared as a string; only "2" shows the match2 icon, and any other value,
        // including null, shows card_like.
        if (item.is_like == "2") {
            helper.getView<ImageView>(R.id.mCardLikeIv)
                .setImageResource(R.mipmap.match2)
        } else {
            helper.getView<ImageView>(R.id.mCardLikeIv)
                .setImageResource(R.mipmap.card_like)
        }

        // The listener is replaced on every bind, so it always captures the item currently shown;
        // the popup is anchored to the activity's content view.
        helper.getView<View>(R.id.mReportOrBlockV)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    optionReportOrBlockPopupWindow?.let {
                        it.showPopupWindow(
                            item, (context as Activity)
                                .window.decorView.findViewById(android.R.id.content)
                        )
                    }
                }
            })

        helper.getView<SimpleDraweeView>(R.id.imageAvatar)
            .setImageURI(item.photo)

        helper.setText(R.id.mNickNameTv, item.nickname)

        // "0" shows the status icon selected and "1" shows it unselected; any other value,
        // including null, hides it and shows the clickable open-online icon instead.
        when (item.online_status) {
            "0" -> {
                helper.getView<ImageView>(R.id.mUserOnlineableIv).isSelected = true
                helper.setVisible(R.id.mUserOnlineableIv, true)
                helper.setVisible(R.id.mUserOpenOnlineableIv, false)
            }

            "1" -> {
                helper.getView<ImageView>(R.id.mUserOnlineableIv).isSelected = false
                helper.setVisible(R.id.mUserOnlineableIv, true)
                helper.setVisible(R.id.mUserOpenOnlineableIv, false)
            }

            else -> {
                helper.setVisible(R.id.mUserOnlineableIv, false)
                helper.setVisible(R.id.mUserOpenOnlineableIv, true)
            }
        }

        // Only verify_status 3 makes the licence icon visible.
        if (item.verify_status == 3) {
            helper.setVisible(R.id.mLicenceIv, true)
        }

        val mHeightLl = helper.getView<LinearLayout>(R.id.mHeightLl)
        // A null or empty height hides the whole height row; the ethnicity row below follows the
        // same rule.
        if (item.height == null || item.height!!.isEmpty() == true) {
            mHeightLl.visibility = View.GONE
        }
        val mEthnicityLl = helper.getView<LinearLayout>(R.id.mEthnicityLl)
        if (item.ethnicity == null || item.ethnicity!!.isEmpty() == true) {
            mEthnicityLl.visibility = View.GONE
        }

        val mGenderTv = helper.getView<TextView>(R.id.mGenderTv)
        // Example: sex "2" with age 25 gives the red badge text "Female,25" with the female icon;
        // "0" makes the badge invisible but keeps its space, and values outside "0" to "3" leave
        // the badge exactly as the last bind set it.
        when (item.sex) {
            "0" -> mGenderTv.visibility = View.INVISIBLE
            "1" -> {
                mGenderTv.apply {
                    visibility = View.VISIBLE
                    setTextColor(Color.parseColor("#278AFF"))
                    setBackgroundResource(R.drawable.bg_straight_blue_radius_16)
                    text = "Male," + item.age
                    // Bounds are set to the drawable's minimum size because setCompoundDrawables
                    // draws with the bounds it is given, unlike the intrinsic-bounds variant.
                    val drawable = this@StackAdapter.mContext.resources.getDrawable(R.mipmap.male)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    setCompoundDrawables(drawable, null, null, null)
                    // 该方法表示设置 '图片和文字'间的间距
                    setCompoundDrawablePadding(2.getDp())
                }
            }

            "2" -> {
                mGenderTv.apply {
                    visibility = View.VISIBLE
                    setTextColor(Color.parseColor("#FF4A3E"))
                    setBackgroundResource(R.drawable.bg_user_gender_red_radius_7)
                    text = "Female," + item.age
                    val drawable = this@StackAdapter.mContext.resources.getDrawable(R.mipmap.female)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    setCompoundDrawables(drawable, null, null, null)
                    setCompoundDrawablePadding(2.getDp())
                }
            }

            "3" -> {
                mGenderTv.apply {
                    visibility = View.VISIBLE
                    setTextColor(Color.parseColor("#FF8800"))
                    setBackgroundResource(R.drawable.bg_user_gender_orange_radius_7)
                    text = "Couple," + item.age
                    val drawable = this@StackAdapter.mContext.resources.getDrawable(R.mipmap.couple)
                    drawable.setBounds(
                        Rect(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                    )
                    setCompoundDrawables(drawable, null, null, null)
                    setCompoundDrawablePadding(2.getDp())
                }
            }

            else -> {

            }
        }
        // The VIP icon shows for every is_vip value except the exact string "0", so null also
        // shows it.
        helper.setText(R.id.mLocationTv, item.city)
            .setVisible(R.id.mVIPIv, !(item.is_vip == "0"))

        // The text must match exactly, so "2,1" or "1,2,3" falls through to the else branch and
        // shows all three options.
        when (item.seeking) {
            "1" -> helper.setText(R.id.mSeekingTv, "Male")
            "2" -> helper.setText(R.id.mSeekingTv, "Female")
            "3" -> helper.setText(R.id.mSeekingTv, "Couple")
            "1,2" -> helper.setText(R.id.mSeekingTv, "Male,Female")
            "1,3" -> helper.setText(R.id.mSeekingTv, "Male,Couple")
            "2,3" -> helper.setText(R.id.mSeekingTv, "Female,Couple")
            else -> helper.setText(R.id.mSeekingTv, "Male,Female,Couple")
        }
        // A sexuality value outside "1" to "6" sets no text and keeps the recycled view's previous
        // label.
        when (item.sexuality) {
            "1" -> helper.setText(R.id.mStraightTv, "Straight")
            "2" -> helper.setText(R.id.mStraightTv, "Lesbian")
            "3" -> helper.setText(R.id.mStraightTv, "Gay")
            "4" -> helper.setText(R.id.mStraightTv, "Bisexual")
            "5" -> helper.setText(R.id.mStraightTv, "Trans")
            "6" -> helper.setText(R.id.mStraightTv, "Other")
        }
        // The header and the introduction text are hidden or shown together, so an empty
        // introduction leaves no orphan heading.
        if (item.introduction == null || item.introduction!!.isEmpty() == true) {
            helper.getView<TextView>(R.id.mAboutUsTv).visibility = View.GONE
            helper.getView<TextView>(R.id.mMyselfIntroduceTv).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.mAboutUsTv).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.mMyselfIntroduceTv).visibility = View.VISIBLE
        }

        helper.setText(R.id.mHeightLlTv, item.height)
            .setText(R.id.mEthnicityTv, item.ethnicity)
            .setText(R.id.mMyselfIntroduceTv, item.introduction)

        // Tags are cleared before adding because the container may still hold the previous item's
        // labels; labelList is read without a null check.
        val tagContainerLayout = helper.getView<TagContainerLayout>(R.id.mMyTagsTcl)
        tagContainerLayout.removeAllTags()
        item.labelList.forEach {
            tagContainerLayout.addTag(it.name)
        }

        // A null or empty album hides both the title and the list.
        if (item.albumList == null || item.albumList!!.isEmpty()) {
            helper.getView<TextView>(R.id.mPhoneWallTv).visibility = View.GONE
            helper.getView<RecyclerView>(R.id.mPhoneWallRv).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.mPhoneWallTv).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.mPhoneWallRv).visibility = View.VISIBLE

            val photoWallRv = helper.getView<RecyclerView>(R.id.mPhoneWallRv)
            // A new layout manager and adapter are created on every bind, so the nested list
            // always shows the current item's album.
            photoWallRv.layoutManager = LinearLayoutManager(mContext)
            val photoWallAdapter = HomePhoneWallAdapter(item.albumList!!)
            photoWallRv.adapter = photoWallAdapter
            // The position i indexes photoWallAdapter.data, and each entry is cast to
            // AlbumListBean to read its url.
            photoWallAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                    val intent = Intent(mContext, BigPictureActivity::class.java)
                    // The tapped photo view is the shared element, under the name "bigPictureImg",
                    // for the transition into BigPictureActivity.
                    val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context as Activity,
                        view, "bigPictureImg"
                    );
                    val option = activityOptions.toBundle()
                    intent.putExtra("url", (photoWallAdapter.data[i] as ListBean.AlbumListBean).url)
                    context.startActivity(intent, option)
                }

            })
            // The divider is made visible when any of the album, question or card lists has
            // entries.
            helper.setVisible(R.id.mDivideOneV, true)
        }
        if (item.questionList == null || item.questionList!!.isEmpty()) {
            helper.getView<TextView>(R.id.mYesOrNoTv).visibility = View.GONE
            helper.getView<RecyclerView>(R.id.mYesOrNoRv).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.mYesOrNoTv).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.mYesOrNoRv).visibility = View.VISIBLE
            helper.getView<View>(R.id.mDivideOneV).visibility = View.VISIBLE
            val yesOrNoRv = helper.getView<RecyclerView>(R.id.mYesOrNoRv)
            yesOrNoRv.layoutManager = LinearLayoutManager(mContext)
            // The question list is handed to HomeQuestionsAdapter under the name photoWallAdapter;
            // no click handling is attached here.
            val photoWallAdapter = HomeQuestionsAdapter(item.questionList!!)
            yesOrNoRv.adapter = photoWallAdapter
        }
        if (item.cardList == null || item.cardList!!.isEmpty()) {
            helper.getView<TextView>(R.id.mAdsTv).visibility = View.GONE
            helper.getView<RecyclerView>(R.id.mAdsRv).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.mAdsTv).visibility = View.VISIBLE
            helper.getView<RecyclerView>(R.id.mAdsRv).visibility = View.VISIBLE
            helper.getView<View>(R.id.mDivideOneV).visibility = View.VISIBLE
            val yesOrNoRv = helper.getView<RecyclerView>(R.id.mAdsRv)
            yesOrNoRv.layoutManager = LinearLayoutManager(mContext)
            // The card list, the card owner's photo and the report-or-block listener are passed
            // in, so report and block actions from inside a card reach the same listener given to
            // this adapter.
            var homeAdsAdapter = HomeAdsAdapter(item.photo, item.cardList, reportOrBlackListener)
            yesOrNoRv.adapter = homeAdsAdapter
            homeAdsAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, p1: View, position: Int) {
                    // The entry at the clicked position is cast to CardListBean, and its id is the
                    // only extra sent to AdsDetailsActivity.
                    var bean = homeAdsAdapter.data.get(position) as ListBean.CardListBean
                    var intent = Intent(context, AdsDetailsActivity::class.java)
                    intent.putExtra("id", bean.id)
                    context.startActivity(intent)
                }

            })
        }
    }

}
