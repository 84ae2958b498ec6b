/*
 * A right-edge popup where the user edits the ads-list filter: time and read conditions, a seeking
 * bitmask, sort order, category and distance. Every tag listener, the seek bar and reset change
 * one cached AdsListReqEntity in place. That entity is loaded per user from Hawk on first read,
 * and it is written back only when Go succeeds. Go compares the coin cost against
 * homeFilterCheckPayBean and the stored balance, then hands the entity to OnAdsFilterListener.
 * Call checkPayBean before Go will do anything, call setCategoryData only after the views are
 * bound, and showPop re-applies the VIP state on each show.
 */
package com.quaribex.mcatch.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getScreenWidth
import com.bribenex.base.utils.SPUtil
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.AdsCategoryAdapter
import com.quaribex.mcatch.adapter.AdsShowMeAdapter
import com.quaribex.mcatch.adapter.AdsSortAdapter
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.HomeFilterCheckPayBean
import com.quaribex.mcatch.data.protocal.entity.AdsListReqEntity
import com.quaribex.mcatch.data.protocal.entity.TagsEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.ui.app.MainActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

/**
 * initView(context, view) casts the context to MainActivity, so the popup must be built from a
 * MainActivity context or that cast throws ClassCastException.
 */
class AdsFilterPopWindow(context: Context) : BasePopWindow(context, R.layout.layout_ads_filter_popwindow, R.style.right_translate_animation) {

    companion object {
        /**
         * The Message.what value that marks a distance update sent from the seek bar to
         * FilerHandler.
         */
        const val DISTANCE_TYPE = 2
    }

    @SuppressLint("HandlerLeak")
    inner class FilerHandler(activity: MainActivity) : Handler() {

        val stack: WeakReference<MainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (stack.get() == null) {
                return
            }
            when (msg.what) {
                DISTANCE_TYPE -> {
                    // obj carries the label built in onProgressChanged and arg1 the raw progress,
                    // so progress 50 shows "50km" and sets distances to 50.
                    mDistanceCountTv.text = msg.obj as String
                    filterEntity.distances = msg.arg1
                }
            }
        }
    }

    private lateinit var mShowMeFl: TagFlowLayout
    private lateinit var mAdsByFl: TagFlowLayout
    private lateinit var mSortByFl: TagFlowLayout
    private lateinit var mCategoryFl: TagFlowLayout
    private lateinit var mDistanceSbr: SeekBar
    private lateinit var mDistanceCountTv: TextView
    private lateinit var mSortAdapter: AdsSortAdapter
    private lateinit var mSexAdapter: AdsShowMeAdapter
    private lateinit var mDistanceIconIv: ImageView //vvip图标
    private lateinit var mCategoryAdapter: AdsCategoryAdapter

    private lateinit var mResetBtn: Button
    private lateinit var mGoBtn: Button
    private lateinit var mShowMeAdapter: AdsShowMeAdapter

    /**
     * Created in initView; onProgressChanged checks it for null before building a message.
     */
    private var mFilterHandler: FilerHandler? = null

    //category数据
    private var categoryArrays: MutableList<AdsCategoryBean.ListBean>? = null

    //付费状态
    private var homeFilterCheckPayBean: HomeFilterCheckPayBean? = null

    private var onAdsFilterListener: OnAdsFilterListener? = null

    private lateinit var mDistanceV: View
    private lateinit var mDistanceDiv: View

    private var _filterEntity: AdsListReqEntity? = null

    /**
     * On first read, the getter loads the filter stored under a key built from user_id (default
     * "0"). If nothing is stored, it stores AdsListReqEntity.default() and caches that. Later
     * reads return the same cached object, so edits made anywhere in the popup all land on one
     * instance.
     */
    var filterEntity: AdsListReqEntity = AdsListReqEntity.default()
        get() {
            Hawk.init(context).build()
            val key = "${SPUtil.getString("user_id", "0")}.com.mixy.page.ads.filter"
            return if (_filterEntity == null) {
                if (Hawk.contains(key)) {
                    _filterEntity = Hawk.get(key)
                    _filterEntity!!
                } else {
                    val entity = AdsListReqEntity.default()
                    Hawk.put(key, entity)
                    _filterEntity = entity
                    entity
                }
            } else {
                _filterEntity!!
            }
        }


    init {
        initView()
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView(context: Context, view: View) {
        // Width is 88% of the screen, truncated: a 1080 px screen gives 950.
        setWidth((context.getScreenWidth() * 0.88).toInt())
        mShowMeFl = view.findViewById(R.id.mShowMeFl)
        mAdsByFl = view.findViewById(R.id.mAdsByFl)
        mSortByFl = view.findViewById(R.id.mSortByFl)
        mDistanceCountTv = view.findViewById(R.id.mDistanceCountTv)
        mDistanceSbr = view.findViewById(R.id.mDistanceSbr)
        mCategoryFl = view.findViewById(R.id.mCategoryFl)
        mResetBtn = view.findViewById(R.id.mResetBtn)
        mGoBtn = view.findViewById(R.id.mGoBtn)
        mDistanceIconIv = view.findViewById(R.id.mDistanceIconIv)
        mDistanceV = view.findViewById(R.id.mDistanceV)
        mDistanceDiv = view.findViewById(R.id.mDistanceDiv)
        mFilterHandler = FilerHandler((context as MainActivity))
        reloadValue()
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun reloadValue() {
        // reloadValue builds fresh tag lists and adapters from filterEntity each time it runs, at
        // bind time and on reset. The listeners registered below capture those new lists.
        // condition1 = 1 with condition2 = 1 selects "All ads", condition1 = 2 selects "Ads in 7
        // days", and condition2 = 2 selects "Hide read ads".
        val allAds = filterEntity.condition1 == 1 && filterEntity.condition2 == 1 //所有帖子

        val adsIn7Days = filterEntity.condition1 == 2 //七天内
        val hideReadAds = filterEntity.condition2 == 2 //隐藏看过的帖子

        val list = arrayListOf(
            TagsEntity(0, "All ads", allAds),
            TagsEntity(1, "Ads in 7 days", adsIn7Days),
            TagsEntity(1, "Hide read ads", hideReadAds)
        )

        //查看女性
        val female = filterEntity.seeking and 1 != 0
        //查看男性
        val male = filterEntity.seeking and 2 != 0
        //查看情侣
        val couple = filterEntity.seeking and 4 != 0

        val adsByArrays = arrayListOf(
            TagsEntity(1, "Female", female),
            TagsEntity(2, "Male", male),
            TagsEntity(4, "Couple", couple))

        // sort_by "1" to "3" maps to tag positions 0 to 2, and the sort click handler writes
        // position + 1 back.
        val newest = filterEntity.sort_by == "1"
        val hottest = filterEntity.sort_by == "2"
        val nearby = filterEntity.sort_by == "3"

        val sortByArrays = arrayListOf(
            TagsEntity(0, "Newest", newest),
            TagsEntity(1, "Hottest", hottest),
            TagsEntity(2, "Nearby", nearby)
        )
        mShowMeAdapter = AdsShowMeAdapter(context, list)
        mShowMeFl.adapter = mShowMeAdapter
        mSexAdapter = AdsShowMeAdapter(context, adsByArrays)

        mSortAdapter = AdsSortAdapter(context, sortByArrays)
        mAdsByFl.adapter = mSexAdapter
        mSortByFl.setMaxSelectCount(1)
        mSortByFl.adapter = mSortAdapter

        if (categoryArrays == null) {
            categoryArrays = arrayListOf()
        }
        mCategoryFl.setMaxSelectCount(1)
        mCategoryAdapter = AdsCategoryAdapter(context, categoryArrays!!)
        mCategoryFl.adapter = mCategoryAdapter

        // Non-VIP users see this overlay over the distance row, and tapping it posts the sticky
        // event after a 300 ms delay.
        mDistanceV.setOnClickListener {
            mSortByFl.postDelayed({ EventBus.getDefault().postSticky(EventConfig(25, 3)) }, 300)
        }

        // Progress 801 is the value shown as "Global". The seek bar listener and resetData use the
        // same convention.
        mDistanceSbr.progress = filterEntity.distances
        if(filterEntity.distances != 801){
            mDistanceCountTv.text = "${filterEntity.distances}km"
        }else{
            mDistanceCountTv.text = "Global"
        }

        mDistanceSbr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (mFilterHandler != null) {
                    val msg = mFilterHandler?.obtainMessage()
                    if (progress != 801) {
                        msg?.obj = "${progress}km"
                    } else {
                        msg?.obj = "Global"
                    }
                    msg?.arg1 = progress
                    msg?.what = DISTANCE_TYPE
                    if (msg != null) {
                        mFilterHandler?.sendMessage(msg)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // Tapping the only selected tag returns false and changes nothing. "All ads" (position 0)
        // clears the other tags and sets both conditions to 1. Other positions toggle their own
        // tag and deselect "All ads". For example, with "All ads" on, tapping "Ads in 7 days"
        // turns it on, turns "All ads" off and sets condition1 to 2.
        mShowMeFl.onTagClickListener = object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                var clickCount = 0
                var clickIndex = -1
                list.forEachIndexed { index, tagsEntity ->
                    if (tagsEntity.isSelected) {
                        clickCount += 1
                        clickIndex = index
                    }
                }
                if (clickIndex == position && clickCount == 1) {
                    return false
                }
                if(position == 0){
                    list.forEach {
                        it.isSelected = false
                    }
                    filterEntity.condition1 = 1
                    filterEntity.condition2 = 1
                    list[position].isSelected = true
                    mGoBtn.text = "Go"
                }else{
                    list.forEachIndexed { index, _ ->
                        if(index == 0){
                            list[index].isSelected = false
                        }else{
                            if(index == position){
                                list[position].isSelected = !list[position].isSelected
                            }
                        }
                    }
                }

                // Each selected paid option whose pay flag is 0 adds paw1 coins. With paw1 = 5 and
                // both "Ads in 7 days" and "Hide read ads" selected and unpaid, the label reads
                // "Go(10Coins)". Until checkPayBean has supplied prices, the label reads
                // "Go".
                fun getGoBtnText() : String{
                    if (homeFilterCheckPayBean == null) return "Go"
                    val paw1Vaule = homeFilterCheckPayBean!!.paw1
                    var paw1 = 0
                    if (homeFilterCheckPayBean!!.pay1 == 0 && filterEntity.condition1 == 2) {
                        paw1 += paw1Vaule.toInt()
                    }
                    if (homeFilterCheckPayBean!!.pay2 == 0 && filterEntity.condition2 == 2) {
                        paw1 += paw1Vaule.toInt()
                    }
                    val pawText =  if (paw1 > 0){
                        "Go(${paw1}Coins)"
                    }else{
                        "Go"
                    }
                    return pawText
                }

                // Conditions follow the tag's new state, and the Go label is recomputed only after
                // one of the two paid options changes.
                if(position == 1){
                    filterEntity.condition1 = if(list[1].isSelected) 2 else 1
                    mGoBtn.text = getGoBtnText()
                }
                if(position == 2){
                    filterEntity.condition2 = if(!list[2].isSelected) 1 else 2
                    mGoBtn.text = getGoBtnText()
                }
                mShowMeAdapter.notifyDataChanged()
                return true
            }
        }
        // Toggles the tapped tag and adds or subtracts its bit value from seeking. From seeking 7,
        // tapping Male gives 5. The guard above stops the last selected tag from being cleared.
        mAdsByFl.onTagClickListener = object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                var clickCount = 0
                var clickIndex = -1
                adsByArrays.forEachIndexed { index, tagsEntity ->
                    if (tagsEntity.isSelected) {
                        clickCount += 1
                        clickIndex = index
                    }
                }
                if (clickIndex == position && clickCount == 1) {
                    return false
                }
                adsByArrays[position].isSelected = !adsByArrays[position].isSelected
                mSexAdapter.notifyDataChanged()
                if(adsByArrays[position].isSelected){
                    filterEntity.seeking += (adsByArrays[position].id)
                }else{
                    filterEntity.seeking -= (adsByArrays[position].id)
                }
                return true
            }
        }
        // Single choice: every tag is cleared, the tapped one is selected, and sort_by becomes
        // position + 1, so "Nearby" gives "3".
        mSortByFl.onTagClickListener = object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                sortByArrays.forEachIndexed { index, tagsEntity ->
                    sortByArrays[index] = tagsEntity.apply {
                        this.isSelected = false
                    }
                }
                sortByArrays[position] = sortByArrays[position].apply {
                    this.isSelected = true
                }
                filterEntity.sort_by = (position + 1).toString()
                mSortAdapter.notifyDataChanged()
                return true
            }
        }
        mCategoryFl.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
            override fun onSelected(selectPosSet: MutableSet<Int>) {
                // With max select 1 the set prints as, say, "[2]", which becomes "2". An empty set
                // gives "" and leaves categoryId unchanged. The size check skips indexes past the
                // loaded categories.
                val category = selectPosSet.toString().replace("[", "").replace("]", "")
                if (category.isNotEmpty()) {
                    if (categoryArrays != null && categoryArrays!!.size > category.toInt()) {
                        filterEntity.categoryId = categoryArrays!![category.toInt()].id.toInt()
                    }
                }
            }
        }
        )
        mResetBtn.setOnClickListener {
            resetData()
        }
        // Nothing happens until checkPayBean has run. The balance comes from myPaw.updateMyPaw(),
        // or 0 when that returns null. The charge is computed the same way as getGoBtnText.
        mGoBtn.setOnClickListener {
            if (homeFilterCheckPayBean == null) {
                return@setOnClickListener
            }
            val myMMKV = CatchDatabase.getInstance(context.applicationContext)
            val pawBean = myMMKV.myPaw.updateMyPaw()
            val paw = pawBean?.money ?: 0

            //收费数量
            val paw1Vaule = homeFilterCheckPayBean!!.paw1
            var paw1 = 0
            var pay1 = false
            var pay2 = false
            if (homeFilterCheckPayBean!!.pay1 == 0 && filterEntity.condition1 == 2) {
                paw1 += paw1Vaule.toInt()
                pay1 = true
            }
            if (homeFilterCheckPayBean!!.pay2 == 0 && filterEntity.condition2 == 2) {
                paw1 += paw1Vaule.toInt()
                pay2 = true
            }

            // Balance 8 with two unpaid options at 5 coins each gives a cost of 10. The popup
            // closes, event 39 is posted, and the filter is neither saved nor delivered.
            if (paw < paw1 && paw1 != 0) {
                dismiss()
                EventBus.getDefault().postSticky(EventConfig(39))
                return@setOnClickListener
            }

            if(pay1){
                EventBus.getDefault().postSticky(EventConfig(26))
            }
            if(pay2){
                EventBus.getDefault().postSticky(EventConfig(27))
            }
            // This uses the same per-user key the getter reads, so the next popup starts from this
            // filter.
            Hawk.put("${SPUtil.getString("user_id", "0")}.com.mixy.page.ads.filter", filterEntity)
            onAdsFilterListener?.onAdsFilter(filterEntity, true)
            dismiss()
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun resetData() {
        filterEntity.categoryId = 0
        filterEntity.distances = 801
        filterEntity.condition1 = 1
        filterEntity.condition2 = 1
        filterEntity.seeking = 7
        filterEntity.sort_by = "1"
        reloadValue()
        mCategoryAdapter.setSelectedList(0)
    }

    /**
     * An empty input is ignored. Otherwise the shared list is refilled and the category whose id
     * equals filterEntity.categoryId is preselected. mCategoryAdapter is lateinit, so this must
     * run after initView.
     */
    fun setCategoryData(categoryArrays: List<AdsCategoryBean.ListBean>) {
        if (categoryArrays.isNotEmpty()) {
            if (this.categoryArrays == null) {
                this.categoryArrays = arrayListOf()
            }
            this.categoryArrays!!.clear()
            this.categoryArrays!!.addAll(categoryArrays)
            mCategoryAdapter.notifyDataChanged()
            categoryArrays.forEachIndexed { index, listBean ->
                if (listBean.id.toInt() == filterEntity.categoryId) {
                    mCategoryAdapter.setSelectedList(index)
                }
            }
        }
    }

    /**
     * Only stores the pay state. The Go label is not refreshed until a paid option is next tapped.
     */
    fun checkPayBean(homeFilterCheckPayBean: HomeFilterCheckPayBean) {
        this.homeFilterCheckPayBean = homeFilterCheckPayBean
    }

    /**
     * Dims the activity to half alpha and anchors the popup at the end edge. setVipState runs on
     * every show, so a change to the isvip flag takes effect on the next show.
     */
    fun showPop(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5F)
        showAtLocation(view, Gravity.END, 0, 0)
        setVipState()
    }

    /**
     * VIP users get an enabled seek bar with the overlay hidden and the divider shown. Others get
     * a disabled seek bar with the tap-catching overlay shown instead.
     */
    fun setVipState() {
        if (SPUtil.getBoolean("isvip")) {
            mDistanceIconIv.visibility = View.INVISIBLE
            mDistanceV.visibility = View.GONE
            mDistanceDiv.visibility = View.VISIBLE
            setSeekBarClickable(1)
        } else {
            setSeekBarClickable(0)
            mDistanceV.visibility = View.VISIBLE
            mDistanceDiv.visibility = View.GONE
        }
    }

    fun dismissPop(){
        dismiss()
    }

    fun setOnAdsFilterListener(onAdsFilterListener: OnAdsFilterListener) {
        this.onAdsFilterListener = onAdsFilterListener
    }

    /**
     * Go passes isRefresh = true.
     */
    interface OnAdsFilterListener {
        fun onAdsFilter(filter: AdsListReqEntity, isRefresh: Boolean)
    }

    /**
     * Passing 1 enables the seek bar, and any other value disables it.
     */
    private fun setSeekBarClickable(int : Int) {
        if (int == 1) {
            mDistanceSbr.isClickable = true
            mDistanceSbr.isEnabled = true
            mDistanceSbr.isSelected = true
            mDistanceSbr.isFocusable = true
        } else {
            mDistanceSbr.isClickable = false
            mDistanceSbr.isEnabled = false
            mDistanceSbr.isSelected = false
            mDistanceSbr.isFocusable = false
        }
    }
}
