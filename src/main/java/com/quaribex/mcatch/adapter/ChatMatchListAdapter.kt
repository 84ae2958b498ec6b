/*
 * Fills each matched-user card with the avatar, nickname, a gender-and-age badge, the time both
 * users liked each other, a VIP icon and a collapsible row of label tags. convert picks the badge
 * style by sex code and hands label_ids to setLabelsData, which attaches a click toggle to the
 * LineFlowLayout. Both the first bind and each toggle go through setTagAdapter.
 */
package com.quaribex.mcatch.adapter

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bribenex.base.ext.getDp
import com.bribenex.base.utils.DateUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.MatchUserBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import com.quaribex.mcatch.widget.flowlayout.FlowAdapter
import com.quaribex.mcatch.widget.flowlayout.LineFlowLayout

/**
 * 匹配用户列表适配器
 */
class ChatMatchListAdapter :
    BaseQuickAdapter<MatchUserBean.ListBean, BaseViewHolder>(R.layout.item_user_list) {
    override fun convert(helper: BaseViewHolder, item: MatchUserBean.ListBean) {
        helper.getView<SimpleDraweeView>(R.id.mUserAvatarSdv).setImageURI(item.photo)
        helper.setText(com.mixy.personals.R.id.mNickNameTv, item.nickname)
        val mGenderTv = helper.getView<TextView>(R.id.mSexTv)
        // Code "0" hides the badge but keeps its space (INVISIBLE). Codes "1", "2" and "3" show it
        // with their own colour, icon, background and text, so sex "2" with age 24 reads
        // "Female,24".
        when (item.sex) {
            "0" -> {
                mGenderTv.visibility = View.INVISIBLE
            }
            "1" -> {
                mGenderTv.visibility = View.VISIBLE
                setGenderTextStyle(
                    mGenderTv,
                    Color.parseColor("#278AFF"),
                    "Male,${item.age}",
                    mContext.resources.getDrawable(R.mipmap.male),
                    R.drawable.bg_straight_blue_radius_16
                )
            }
            "2" -> {
                mGenderTv.visibility = View.VISIBLE
                setGenderTextStyle(
                    mGenderTv,
                    Color.parseColor("#FF4A3E"),
                    "Female,${item.age}",
                    mContext.resources.getDrawable(R.mipmap.female),
                    R.drawable.bg_user_gender_red_radius_7
                )
            }
            "3" -> {
                mGenderTv.visibility = View.VISIBLE
                setGenderTextStyle(
                    mGenderTv,
                    Color.parseColor("#FF8800"),
                    "Couple,${item.age}",
                    mContext.resources.getDrawable(R.mipmap.couple),
                    R.drawable.bg_user_gender_orange_radius_7
                )
            }
        }

        // c_time is parsed as a Long and formatted with DateUtils.FORMAT_YYMMDD after the fixed
        // prefix. When it is null or empty, the text view is not set.
        val c_time = item.c_time
        if (!c_time.isNullOrEmpty()) {
            helper.setText(
                R.id.mVisitorTimeTv,
                "You liked each other / " + DateUtils.formatDate(
                    c_time.toLong(),
                    DateUtils.FORMAT_YYMMDD
                )
            )
        }
        val label_ids = item.label_ids
        setLabelsData(helper, label_ids as MutableList<Any>)
        //是否Vip
        helper.setVisible(com.mixy.personals.R.id.mIsVipIv, item.is_vip == "1")
    }

    /**
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with whatever bounds the
     * drawable already has, so the bounds are taken from its minimum size first. The icon sits 2
     * dp (via getDp) from the text.
     */
    private fun setGenderTextStyle(
        mGenderTv: TextView,
        textColors: Int,
        text: String,
        drawable: Drawable,
        resId: Int
    ) {
        mGenderTv.setTextColor(textColors)
        mGenderTv.setBackgroundResource(resId)
        mGenderTv.text = text
        drawable.setBounds(Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight))
        mGenderTv.setCompoundDrawables(drawable, null, null, null)
        mGenderTv.compoundDrawablePadding = getDp(2)
    }

    /**
     * 外面一部分
     */
    private fun setLabelsData(helper: BaseViewHolder, items: MutableList<Any>) {
        // The listener is replaced on every bind, so it always captures this row's items. A
        // displayCount above 1 means the tags are expanded: a click collapses them to one line and
        // sets the arrow to 0 degrees. Otherwise the click expands them to linesCount lines and
        // turns the arrow to 180 degrees.
        val lineFlowLayout: LineFlowLayout =
            helper.getView<LineFlowLayout>(R.id.lineFlowLayout)
        lineFlowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (lineFlowLayout.displayCount > 1) {
                    setTagAdapter(1, items, lineFlowLayout)
                    //箭头向下
                    val arrowImage: ImageView = lineFlowLayout.arrowImage
                    arrowImage.rotation = 0f
                } else {
                    //箭头向上
                    val arrowImage: ImageView = lineFlowLayout.arrowImage
                    arrowImage.rotation = 180f
                    setTagAdapter(lineFlowLayout.linesCount, items, lineFlowLayout)
                }
            }
        })
        // An empty list removes tag views left from a reused layout and hides it. A non-empty list
        // always starts collapsed to one line, even if this holder was expanded before.
        if (items.isEmpty()) {
            lineFlowLayout.removeAllViews()
            lineFlowLayout.visibility = View.GONE
        } else {
            setTagAdapter(1, items, lineFlowLayout)
            lineFlowLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 里面的适配器
     */
    private fun setTagAdapter(
        lines: Int,
        tags: List<Any>,
        lineFlowLayout: LineFlowLayout
    ) {
        // Each call sets displayCount and then installs a new FlowAdapter over the same tags. That
        // adapter uses item_home_item_tag for every position. It fills textTag with the name only
        // when the tag is a MyBrowseUserRecodeListBean.ListBean.LabelIdsBean and parent is
        // non-null.
        lineFlowLayout.displayCount = lines
        lineFlowLayout.setAdapter(object :
            FlowAdapter<Any>(mContext, tags) {
            override fun generateLayout(position: Int): Int {
                return R.layout.item_home_item_tag
            }

            override fun getView(tag: Any, parent: View?) {
                if (tag is MyBrowseUserRecodeListBean.ListBean.LabelIdsBean && parent != null) {
                    val view = parent.findViewById<TextView>(R.id.textTag)
                    view?.text = tag.name
                }
            }
        })
    }

}
