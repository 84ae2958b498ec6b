/*
 * Bottom popup that lists ad categories as single-choice tags and reports the tapped one to a
 * registered callback. initView(context, view) creates the tag list once and shares it with the
 * adapter, so setCategoryData refills that same list and then asks the adapter to redraw. A tap
 * selects only the tapped tag, redraws, calls the callback and closes the popup half a second
 * later.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.AdsCategoryPortAdapter
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

class CategoryAdsPopWindow(context: Context) :
    BasePopWindow(context, R.layout.layout_category_ads_dialog, R.style.bottom_translate_animation) {

    private var onClickCallback: OnClickCallback? = null
    private var tags: MutableList<AdsCategoryBean.ListBean>? = null
    private var adsCategoryPortAdapter: AdsCategoryPortAdapter? = null

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        val mTagFlowLayout: TagFlowLayout = view.findViewById(R.id.mTagFlowLayout)
        if (tags == null) {
            tags = mutableListOf()
        }
        adsCategoryPortAdapter = AdsCategoryPortAdapter(context, tags!!)
        mTagFlowLayout.adapter = adsCategoryPortAdapter
        mTagFlowLayout.maxSelectCount = 1
        mTagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout): Boolean {
                // Tags with a count of zero cannot be chosen: returning false leaves the
                // selection, the callback and the popup as they are.
                if (tags!![position].count == 0) {
                    return false
                }
                for ((index, item) in tags!!.withIndex()) {
                    item.isSelected = false
                    tags!![index] = item
                }
                // Every flag was just cleared, so this toggle always ends with only the tapped tag
                // selected.
                tags!![position].isSelected = !tags!![position].isSelected
                adsCategoryPortAdapter!!.notifyDataChanged()
                onClickCallback?.callBack(tags!![position])
                // Closes after 500 ms, letting the redrawn selection show briefly before the popup
                // goes.
                mTagFlowLayout.postDelayed({
                    dismiss()
                }, 500)
                return true
            }
        })

        val mRootView: ConstraintLayout = view.findViewById(R.id.mRootView)
        mRootView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Relies on the list and adapter created in initView; an empty argument leaves the current
     * tags untouched.
     */
    fun setCategoryData(tags: List<AdsCategoryBean.ListBean>) {
        if (tags.isNotEmpty()) {
            this.tags!!.clear()
            // A missing sex preference counts as "1"; any value other than "1" or "2" falls to the
            // Couple branch.
            val sex: String? = SPUtil.getString("sex", "1")
            val sexStr = when (sex) {
                "1" -> "Men"
                "2" -> "Women"
                else -> "Couple"
            }
            // "All categories" is always dropped, plus the other sex's set; for example with sex
            // "2", "White Men Dating" is dropped while "White Women Dating" is kept.
            this.tags!!.addAll(tags.filter { item ->
                when (sexStr) {
                    "Men" -> {
                        item.name != "All categories" && !item.name.startsWith("Black Women") && !item.name.startsWith(
                            "White Women"
                        )
                    }

                    "Women" -> {
                        item.name != "All categories" && !item.name.startsWith("Black Men") && !item.name.startsWith("White Men")
                    }

                    else -> {
                        item.name != "All categories"
                    }
                }
            })
            // Preselects the first position of the refilled list.
            adsCategoryPortAdapter!!.setSelectedList(0)
            adsCategoryPortAdapter!!.notifyDataChanged()
        }
    }

    fun showPop(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    interface OnClickCallback {
        fun callBack(listBean: AdsCategoryBean.ListBean)
    }

    fun setOnClickCallback(onClickCallback: OnClickCallback) {
        this.onClickCallback = onClickCallback
    }
}
