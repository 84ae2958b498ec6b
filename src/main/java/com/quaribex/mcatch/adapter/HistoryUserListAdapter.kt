/*
 * Binds three kinds of user-history records to one shared list-row layout in a RecyclerView
 * adapter. convert checks the runtime type of each item and, for each record kind, fills in the
 * avatar, nickname, gender badge, a dated caption, the tag row and the VIP icon. The gender badge
 * is styled through setGenderTextStyle. setLabelsData shows or hides the tag row, attaches a tap
 * toggle and calls setTagAdapter, which installs a fresh FlowAdapter limited to a given number of
 * lines. The caption wording depends on the record kind and on the type string passed to the
 * constructor.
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
import com.quaribex.mcatch.data.protocal.bean.BrowseMeUserRecodeListBean
import com.quaribex.mcatch.data.protocal.bean.LookMeUserFootBean
import com.quaribex.mcatch.data.protocal.bean.MyBrowseUserRecodeListBean
import com.quaribex.mcatch.widget.flowlayout.FlowAdapter
import com.quaribex.mcatch.widget.flowlayout.FlowLayout
import com.quaribex.mcatch.widget.flowlayout.LineFlowLayout

/**
 * type is compared with "1" only in the first two branches of convert, where "1" picks the "liked"
 * wording and any other value picks "visited" or "viewed". The LookMeUserFootBean branch ignores
 * it.
 */
class HistoryUserListAdapter(var type: String) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_user_list) {

    override fun convert(
        helper: BaseViewHolder,
        item: Any
    ) {
        // Every branch sets the same view ids, so one layout serves all three record kinds. An
        // item of any other type matches no branch, and nothing is bound for it.
        when(item){
            is MyBrowseUserRecodeListBean.ListBean->{
                helper.getView<SimpleDraweeView>(R.id.mUserAvatarSdv).setImageURI(item.photo)
                helper.setText(com.mixy.personals.R.id.mNickNameTv,item.nickname)
                val mGenderTv=helper.getView<TextView>(R.id.mSexTv)
                // Sex codes: "0" hides the badge but keeps its space (INVISIBLE). "1", "2" and "3"
                // show it with their own colour, icon and background, and the text is the label
                // plus the age, so age 25 gives "Male,25". Any other value runs no branch.
                when (item.sex) {
                    "0" -> {
                        mGenderTv.setVisibility(View.INVISIBLE)
                    }
                    "1" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#278AFF")
                        val text = "Male," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_straight_blue_radius_16)
                    }
                    "2" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF4A3E")
                        val text = "Female," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_red_radius_7)
                    }
                    "3" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF8800")
                        val text = "Couple," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_orange_radius_7)
                    }
                }
                // c_time is turned into a number with toLong, which throws NumberFormatException
                // if the string is not numeric. An empty or null value skips the caption.
                if (!item.c_time.isNullOrEmpty()) {
                    if (type == "1") {
                        helper.setText(R.id.mVisitorTimeTv, "you liked this user / ${DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD)}")
                    } else {
                        helper.setText(R.id.mVisitorTimeTv, "you visited this user / ${DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD)}")
                    }
                }
                // The same list object is used for the first render and is also captured by the
                // tap listener that setLabelsData installs.
                setLabelsData(helper, item.label_ids as MutableList<Any>)
                // BaseViewHolder.setVisible switches between VISIBLE and INVISIBLE, so here the
                // hidden VIP icon still takes up space. The other two branches use GONE, which
                // frees that space.
                helper.setVisible(com.mixy.personals.R.id.mIsVipIv, item.is_vip == "1")
            }
            is BrowseMeUserRecodeListBean.ListBean->{
                helper.getView<SimpleDraweeView>(R.id.mUserAvatarSdv).setImageURI(item.photo)
                helper.setText(com.mixy.personals.R.id.mNickNameTv,item.nickname)
                val mGenderTv=helper.getView<TextView>(R.id.mSexTv)
                when (item.sex) {
                    "0" -> {
                        mGenderTv.setVisibility(View.INVISIBLE)
                    }
                    "1" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#278AFF")
                        val text = "Male," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_straight_blue_radius_16)
                    }
                    "2" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF4A3E")
                        val text = "Female," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_red_radius_7)
                    }
                    "3" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF8800")
                        val text = "Couple," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_orange_radius_7)
                    }
                }
                // The caption puts the other user's nickname first, because in these records that
                // user is the one who acted on the current user.
                if (!item.c_time.isNullOrEmpty()) {
                    if (type == "1") {
                        helper.setText(R.id.mVisitorTimeTv, "${item.nickname} liked you / ${DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD)}")
                    } else {
                        helper.setText(R.id.mVisitorTimeTv, "${item.nickname} viewed your profile /  ${DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD)}")
                    }
                }
                setLabelsData(helper, item.label_ids as MutableList<Any>)
                helper.getView<ImageView>(com.mixy.personals.R.id.mIsVipIv).apply {
                    visibility = if (item.is_vip == "1") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

            }
            is LookMeUserFootBean.ListBean->{
                helper.getView<SimpleDraweeView>(R.id.mUserAvatarSdv).setImageURI(item.photo)
                helper.setText(com.mixy.personals.R.id.mNickNameTv,item.nickname)
                val mGenderTv=helper.getView<TextView>(R.id.mSexTv)
                when (item.sex) {
                    "0" -> {
                        mGenderTv.setVisibility(View.INVISIBLE)
                    }
                    "1" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#278AFF")
                        val text = "Male," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.male)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_straight_blue_radius_16)
                    }
                    "2" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF4A3E")
                        val text = "Female," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.female)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_red_radius_7)
                    }
                    "3" -> {
                        mGenderTv.setVisibility(View.VISIBLE)
                        val textColors = Color.parseColor("#FF8800")
                        val text = "Couple," + item.age
                        val drawable: Drawable = mContext.resources.getDrawable(R.mipmap.couple)
                        setGenderTextStyle(mGenderTv,textColors, text, drawable, R.drawable.bg_user_gender_orange_radius_7)
                    }
                }
                // For this record kind the caption is always "viewed your ads", whatever type
                // holds.
                if (!item.c_time.isNullOrEmpty()) {
                    helper.setText(R.id.mVisitorTimeTv, "${item.nickname} viewed your ads / ${DateUtils.formatDate(item.c_time.toLong(), DateUtils.FORMAT_YYMMDD)}")
                }
                // Unlike the other branches, this one reads the labels field. Only String
                // elements, or the two LabelIdsBean types checked in setTagAdapter, get their text
                // filled.
                setLabelsData(helper, item.labels as MutableList<Any>)
                helper.getView<ImageView>(com.mixy.personals.R.id.mIsVipIv).apply {
                    visibility = if (item.is_vip == "1") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * Applies the colour, background, text and a left icon to the badge. Every visible sex branch
     * calls it with its own values.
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
        // setCompoundDrawables draws the drawable inside its current bounds, so the bounds are set
        // to its minimum size first. Without this step the icon could have empty bounds and not
        // appear.
        drawable.bounds = Rect(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mGenderTv.setCompoundDrawables(drawable, null, null, null)
        // Puts a gap of getDp(2) between the icon and the badge text.
        mGenderTv.setCompoundDrawablePadding(getDp(2))
    }

    /**
     * Runs on every bind. Each call replaces the row's click listener, so after a view is recycled
     * a tap acts on the current item's list.
     */
    private fun setLabelsData(helper: BaseViewHolder, items: MutableList<Any>) {
        val lineFlowLayout = helper.getView<LineFlowLayout>(R.id.lineFlowLayout)
        // Tapping toggles between a single line of tags and all lines
        lineFlowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A displayCount above 1 means the row is expanded, so a tap collapses it to one
                // line and resets the arrow. Otherwise the tap expands it to linesCount and turns
                // the arrow 180°. Example: with linesCount 3, a first tap sets 3 lines, and a
                // second tap (3 > 1) goes back to 1. If linesCount is 1, only the arrow changes.
                if (lineFlowLayout.displayCount > 1) {
                    setTagAdapter(1, items, lineFlowLayout)
                    (lineFlowLayout as FlowLayout).arrowImage.rotation = 0f
                } else {
                    (lineFlowLayout as FlowLayout).arrowImage.rotation = 180f
                    setTagAdapter(lineFlowLayout.linesCount, items, lineFlowLayout)
                }
            }
        })
        // An empty list clears any tag views left over from a recycled row and removes the row
        // from the layout.
        if (items.isNullOrEmpty()) {
            lineFlowLayout.removeAllViews()
            lineFlowLayout.visibility = View.GONE
        } else {
            // Each bind starts collapsed at one line, so an expanded state is not kept when the
            // row is bound again.
            setTagAdapter(1, items, lineFlowLayout)
            lineFlowLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the current one. Both the first render
     * and every tap go through here.
     */
    private fun setTagAdapter(
        lines: Int,
        tags: MutableList<Any>,
        lineFlowLayout: LineFlowLayout
    ) {
        // displayCount is set before the adapter is assigned, so the line limit is already in
        // place when the new adapter takes effect.
        lineFlowLayout.displayCount = lines
        lineFlowLayout.adapter = object :
            FlowAdapter<Any>(mContext, tags) {
            // Every tag uses the same tag layout.
            override fun generateLayout(position: Int): Int {
                return R.layout.item_home_item_tag
            }

            // Fills textTag with the tag's name or its string value. A tag of any other type keeps
            // whatever text the inflated layout has. itemView may be null, so each access is
            // null-safe.
            override fun getView(tag: Any, itemView: View?) {
                if (tag is MyBrowseUserRecodeListBean.ListBean.LabelIdsBean){
                    itemView?.findViewById<TextView>(R.id.textTag)?.text = tag.name
                }else if (tag is BrowseMeUserRecodeListBean.ListBean.LabelIdsBean){
                    itemView?.findViewById<TextView>(R.id.textTag)?.text = tag.name
                } else if (tag is String) {
                    itemView?.findViewById<TextView>(R.id.textTag)?.text = tag
                }
            }
        }
    }

}
