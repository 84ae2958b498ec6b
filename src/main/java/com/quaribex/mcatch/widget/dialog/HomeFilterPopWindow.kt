/*
 * Shows a right-side filter popup for the home user list where the user picks who to show, a sort
 * order, an age range, a maximum distance and up to three tags. Every choice is kept in one cached
 * UseListReqEntity returned by getFilterEntity(), which is loaded from or saved to Hawk under a
 * key built from the stored user id. Sort order is written to that entity on tap, and the sliders
 * write to it through FilerHandler messages; the "Show me" and tag choices are written only when
 * Go is pressed, which then saves the entity and hands it to the OnUserFilterListener. For non-VIP
 * users, gated controls close the popup and post a sticky EventBus EventConfig after a short
 * delay.
 */
package com.quaribex.mcatch.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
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
import com.bribenex.base.widgets.PopToast
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.BrowseAdapter
import com.quaribex.mcatch.adapter.SexAdapter
import com.quaribex.mcatch.adapter.TagsAdapter
import com.quaribex.mcatch.data.protocal.bean.FilterLabelBean
import com.quaribex.mcatch.data.protocal.entity.TagsEntity
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.home.HomeFilterTagsActivity
import com.quaribex.mcatch.ui.home.HomeFragment
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference

class HomeFilterPopWindow(context: Context) :
        BasePopWindow(context, R.layout.layout_home_filter_popwindow, R.style.right_translate_animation) {

    private lateinit var mShowMeFl: TagFlowLayout
    private lateinit var mSortByFl: TagFlowLayout
    private lateinit var mAgeSelectDsb: RangeSeekBar
    private lateinit var mAgeRangeTv: TextView
    private lateinit var mDistanceSbr: SeekBar
    private lateinit var mDistanceIconIv: ImageView
    private lateinit var mDistanceTv: TextView
    private lateinit var mTagTv: TextView
    private lateinit var mVipMarkIv: ImageView
    private var mDistanceCountTv: TextView? = null
    private lateinit var mGloableV: View
    /**
     * Carries slider values to the text views and the filter entity as Message objects; created in
     * initView.
     */
    private var mFilterHandler: FilerHandler? = null
    /**
     * Four "Show me" options; index 0 ("All") is kept exclusive of the three specific options by
     * the click listener.
     */
    private var sexFilters: ArrayList<TagsEntity>? = null
    /**
     * Three sort options with a single selection; ids are 1, 3, 2, so list index and id differ.
     */
    private var visitStates: ArrayList<TagsEntity>? = null
    /**
     * Tags shown in mUserLabelsTcl, filled by setTagsData; the click listener lets at most three
     * be selected at once.
     */
    private var filterUserTags: ArrayList<FilterLabelBean>? = null
    private var mSexAdapter: SexAdapter? = null
    private var mBrowseAdapter: BrowseAdapter? = null
    private var tagsAdapter: TagsAdapter? = null
    private var onUserFilterListener: OnUserFilterListener? = null

    private lateinit var filterEntity: UseListReqEntity
    private val popToast by lazy { PopToast(context) }

    private var mUserLabelsTcl: TagFlowLayout? = null

    companion object {
        /**
         * Message.what codes that FilerHandler switches on.
         */
        const val AGE_RANGE_TYPE = 1 //年龄范围文本
        const val DISTANCE_TYPE = 2 //距离文本

        /**
         * Request code for starting HomeFilterTagsActivity; the result is delivered to the hosting
         * activity.
         */
        const val REQUEST_TAG_CODE = 1
    }

    init {
        initView()
        filterEntity = UseListReqEntity.default_()
    }

    fun setFilterEntity(filterEntity: UseListReqEntity) {
        this.filterEntity = filterEntity
    }

    private var _filterEntity: UseListReqEntity? = null

    /**
     * Lazily loads the per-user filter: for a user_id of "42" the key is
     * "42.com.mixy.home.user.filter", and the default "0" is used if no id is stored. A stored
     * entity is read, or a default is created and saved at once. Later calls return the same
     * cached instance, so edits made through it add up until Go saves it again.
     */
    fun getFilterEntity(): UseListReqEntity {
        val key = SPUtil.getString("user_id","0")+".com.mixy.home.user.filter"

        if(_filterEntity != null )  return  _filterEntity!!

        return if(Hawk.contains(key)){
            // The cast throws if the value stored under the key is not a UseListReqEntity.
            _filterEntity = Hawk.get(key) as UseListReqEntity
            _filterEntity!!
        }else{
            _filterEntity = UseListReqEntity.default_()
            Hawk.put(key, _filterEntity)
            _filterEntity!!
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView(context: Context, view: View) {
        // The context must be a MainActivity; the cast throws otherwise, and the same context is
        // later used as an Activity to start the tag screen.
        mFilterHandler = FilerHandler(context as MainActivity)
        // The popup takes 88% of the screen width, e.g. 1080 px gives 950.
        width = (context.getScreenWidth() * 0.88).toInt()
        mShowMeFl = view.findViewById(R.id.mShowMeFl)
        mSortByFl = view.findViewById(R.id.mSortByFl)
        mAgeSelectDsb = view.findViewById(R.id.mAgeSelectDsb)
        mAgeRangeTv = view.findViewById(R.id.mAgeRangeTv)
        mDistanceSbr = view.findViewById(R.id.mDistanceSbr)
        mGloableV = view.findViewById(R.id.mGloableV)
        mDistanceIconIv = view.findViewById(R.id.mDistanceIconIv)
        mTagTv = view.findViewById(R.id.mTagTv)
        val mSearchTagsIv = view.findViewById<ImageView>(R.id.mSearchTagsIv)
        mUserLabelsTcl = view.findViewById(com.mixy.personals.R.id.mUserLabelsTcl)
        mDistanceCountTv = view.findViewById(R.id.mDistanceCountTv)
        mVipMarkIv = view.findViewById(R.id.mVipMarkIv)
        mDistanceTv = view.findViewById(R.id.mDistanceTv)
        val mResetBtn = view.findViewById<Button>(R.id.mResetBtn)
        val mGoBtn = view.findViewById<Button>(R.id.mGoBtn)
        // This runs before the adapters are built, so its notify call has no effect here; it only
        // sets distance control visibility.
        setVipRefreshUI()

        mShowMeFl.setOnTagClickListener({ v, position, parent ->
            var lastIndex = -1
            var selectCount = 0
            sexFilters?.forEachIndexed { index, tagsEntity ->
                if (tagsEntity.isSelected) {
                    lastIndex = index
                    ++selectCount
                }
            }

            // Tapping the only selected option is ignored, so at least one option stays selected;
            // e.g. only "Male only" selected (lastIndex 1, count 1) and index 1 tapped returns
            // false.
            if (lastIndex == position && selectCount == 1) return@setOnTagClickListener false

            when {
                // Tapping "All" when it is not selected clears every specific option and selects
                // only "All".
                position == 0 && !sexFilters!![position].isSelected -> {
                    sexFilters!!.forEachIndexed { index, tagsEntity ->
                        tagsEntity.isSelected = false
                        sexFilters!![index] = tagsEntity
                    }
                    val bean = sexFilters!![position]
                    bean.isSelected = true
                    sexFilters!![position] = bean
                }
                // Tapping a specific option while "All" is selected swaps the two, so "All" never
                // sits beside a specific option.
                position != 0 && sexFilters!![0].isSelected && !sexFilters!![position].isSelected -> {
                    val bean = sexFilters!![position]
                    bean.isSelected = true
                    sexFilters!![position] = bean
                    val bean2 = sexFilters!![0]
                    bean2.isSelected = false
                    sexFilters!![0] = bean2
                }
                else -> {
                    // Otherwise the tapped option toggles, which allows combinations such as "Male
                    // only" plus "Couple only".
                    val bean = sexFilters!![position]
                    bean.isSelected = !sexFilters!![position].isSelected
                    sexFilters!![position] = bean
                }
            }

            mSexAdapter?.notifyDataChanged()
            true
        })

        mSortByFl.setOnTagClickListener({ v, position, parent ->
            var lastIndex = -1
            var selectCount = 0
            visitStates?.forEachIndexed { index, tagsEntity ->
                if (tagsEntity.isSelected) {
                    lastIndex = index
                    ++selectCount
                }
            }

            //筛选点击同样的就返回不处理
            if (lastIndex == position && selectCount == 1) return@setOnTagClickListener false

            //非会员无法选中“Online”
            if (position == 2 && !SPUtil.getBoolean("isvip")) {
                // For a non-VIP user tapping "Online" (index 2), the popup closes and the sticky
                // event is posted 600 ms later through the view's message queue.
                mSortByFl.postDelayed({
                    if (position == 1) EventBus.getDefault().postSticky(EventConfig(23, 5))
                    else EventBus.getDefault().postSticky(EventConfig(23, 3))
                }, 600)
                dismiss()
                return@setOnTagClickListener false
            }

            // Clearing every option first means the toggle below always ends with exactly the
            // tapped option selected.
            visitStates?.forEachIndexed { index, tagsEntity ->
                tagsEntity.isSelected = false
                visitStates?.set(index, tagsEntity)
            }

            val visitEntity = visitStates!!
            val bean = visitEntity[position]
            bean.isSelected = !visitEntity[position].isSelected
            visitEntity[position] = bean


            val tempEntity = getFilterEntity()
            // The sort id goes into the cached entity at once; e.g. tapping "Nearby" (index 1)
            // sets sort_by to "3".
            tempEntity.sort_by = visitEntity[position].id.toString()
            mBrowseAdapter?.notifyDataChanged()
            true
        })

        // Tapping the distance count text, like the overlay below, closes the popup and posts a
        // sticky event 300 ms later.
        mDistanceCountTv?.setOnClickListener {
            mSortByFl.postDelayed({
                EventBus.getDefault().postSticky(EventConfig(23, 3))
            }, 300)
            dismiss()
        }

        mGloableV.setOnClickListener {
            mSortByFl.postDelayed({
                EventBus.getDefault().postSticky(EventConfig(23, 3))
            }, 300)
            dismiss()
        }

        // Non-VIP users get the popup closed and an event posted; VIP users toggle the tapped tag
        // under a cap of three selected tags.
        mUserLabelsTcl?.setOnTagClickListener({ v, position, parent ->
            if (!SPUtil.getBoolean("isvip")) {
                mSortByFl.postDelayed({
                    EventBus.getDefault().postSticky(EventConfig(23, 2))
                }, 300)
                dismiss()
                true
            } else {
                var selectedCount = 0
                filterUserTags?.forEach {
                    if (it.isSelected) {
                        ++selectedCount
                    }
                }
                when {
                    // With three tags already selected, tapping a fourth unselected one only shows
                    // the toast; deselecting is always allowed.
                    selectedCount >= 3 && !filterUserTags!![position].isSelected -> {
                        popToast.show("Sorry,you can only add up to\n 3 tags for your search")
                        true
                    }
                    else -> {
                        val bean = filterUserTags!![position]
                        bean.isSelected = !filterUserTags!![position].isSelected
                        tagsAdapter?.notifyDataChanged()
                        true
                    }
                }
            }
        })

        mSearchTagsIv.setOnClickListener {
            if (SPUtil.getBoolean("isvip")) {
                // Sets a flag on HomeFragment before the tag screen opens; the currently selected
                // tags are passed under the "tags" key.
                HomeFragment.SHOW_FILTER_DIALOG = true
                val intent = Intent(context, HomeFilterTagsActivity::class.java)
                val bundle = Bundle()
                // The filtered list is wrapped in an ArrayList so it has a Serializable type for
                // putSerializable.
                bundle.putSerializable("tags", ArrayList(
                        filterUserTags!!.filter {
                            it.isSelected
                        }
                ))
                intent.putExtras(bundle)
                (context as Activity).startActivityForResult(intent, REQUEST_TAG_CODE)
            } else {
                // For non-VIP users the sticky event is posted 600 ms later; in both branches the
                // popup is then dismissed.
                mShowMeFl.postDelayed({
                    EventBus.getDefault().postSticky(EventConfig(23, 2))
                }, 600)
            }
            dismiss()
        }

        mResetBtn.setOnClickListener {
            resetFilterData()
        }

        mGoBtn.setOnClickListener {
            // Builds seeking as the comma-joined ids of the selected options, e.g. Male and Couple
            // give "1,3" and "All" alone gives "0". If nothing is selected, the old seeking value
            // is kept.
            val filter = sexFilters!!.filter {
                it.isSelected
            }
            if(filter.isNotEmpty()){
                getFilterEntity().seeking = ""
                filter.forEachIndexed { index, tagsEntity ->
                    getFilterEntity().seeking = getFilterEntity().seeking+    if (index != filter.size - 1) {
                        "${tagsEntity.id},"
                    } else {
                        "${tagsEntity.id}"
                    }
                }
            }

            var categories = ""
            // Joins the selected tag ids the same way, e.g. "5,9"; with no selection tagIds
            // becomes an empty string.
            filterUserTags?.filter { it.isSelected }?.forEachIndexed { index, it ->
                categories = categories + if (index != filterUserTags!!.filter { it.isSelected }.size - 1) {
                    "${it.id},"
                }else{
                    "${it.id}"
                }
            }
            getFilterEntity().tagIds = categories
            // Saves under the same key that getFilterEntity reads, so the next load restores these
            // choices; then notifies the listener and closes.
            Hawk.put(SPUtil.getString("user_id","0")+".com.mixy.home.user.filter",getFilterEntity())
            onUserFilterListener?.onUserFilter(getFilterEntity())
            dismiss()
        }

        //设置进度范围，最低进度为50
        mDistanceSbr.max = 801

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDistanceSbr.min = 50
        }

        mDistanceSbr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This also fires for progress set in code, e.g. the restore in initView and the reset
            // in initData. VIP status is checked on each change: non-VIP users get a disabled bar
            // and a visible overlay, and the distance is not recorded.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (SPUtil.getBoolean("isvip")) {
                    mFilterHandler?.let {
                        val msg = it.obtainMessage()
                        // E.g. progress 250 gives "250km" and max_distance "250"; progress 801
                        // gives "Global" and max_distance "801".
                        msg.obj = if (progress != 801) {
                            "${progress}km"
                        } else {
                            "Global"
                        }
                        msg.arg1 = progress
                        msg.what = DISTANCE_TYPE
                        it.sendMessage(msg)
                    }
                    setSeekBarClickable(1)
                    mGloableV.visibility = View.GONE
                } else {
                    setSeekBarClickable(0)
                    mGloableV.visibility = View.VISIBLE
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })

        mAgeSelectDsb.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // Each range change sends both bounds, truncated to Int, to the handler, which
                // updates the label and the entity.
                mFilterHandler?.let {
                    val msg = it.obtainMessage()
                    msg.what = AGE_RANGE_TYPE
                    msg.arg1 = leftValue.toInt()
                    msg.arg2 = rightValue.toInt()
                    it.sendMessage(msg)
                }
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

        })

        // Turns the saved seeking string back into selections: "1,2,3" or "0" select only "All".
        // Otherwise an option is selected when its id digit appears, e.g. "2,3" selects Female and
        // Couple.
        val isAll = (getFilterEntity().seeking ==  "1,2,3"   || getFilterEntity().seeking ==  "0" )
        val o = (getFilterEntity().seeking!!.contains("1") &&   getFilterEntity().seeking!! != "1,2,3" )
        val t = (getFilterEntity().seeking!!.contains("2") &&  getFilterEntity().seeking!! != "1,2,3" )
        val th = (getFilterEntity().seeking!!.contains("3") &&    getFilterEntity().seeking!! != "1,2,3" )
        sexFilters = arrayListOf(
                TagsEntity(0, "All", isAll),
                TagsEntity(1, "Male only", o),
                TagsEntity(2, "Female only", t),
                TagsEntity(3, "Couple only", th))

        // Maps sort_by to the options by id: "1" Newest, "3" Nearby, "2" Online; any other value
        // leaves all three unselected.
        val s1 = (getFilterEntity().sort_by!! == "1")
        val s2 = (getFilterEntity().sort_by!! == "3")
        val s3 = (getFilterEntity().sort_by!! == "2")

        visitStates = arrayListOf(
                TagsEntity(1, "Newest", s1),
                TagsEntity(3, "Nearby", s2),
                TagsEntity(2, "Online", s3))

        mSexAdapter = SexAdapter(context, sexFilters!!)
        mBrowseAdapter = BrowseAdapter(context, visitStates!!)

        // Starts empty; setTagsData fills it after the adapter is attached and refreshes the view.
        filterUserTags = ArrayList()

        tagsAdapter = TagsAdapter(context, filterUserTags!!)

        mUserLabelsTcl?.adapter = tagsAdapter

        mShowMeFl.adapter = mSexAdapter
        mSortByFl.adapter = mBrowseAdapter

        mBrowseAdapter?.setSelectedList(0)

        // max_distance is stored as a string; toInt throws if it is not numeric.
        mDistanceSbr.progress = getFilterEntity().max_distance.toInt()

        mAgeSelectDsb.setRange(18f, 88f)
        // The range is fixed to 18–88 before the saved ages, stored as strings, are restored.
        mAgeSelectDsb.setProgress(getFilterEntity().ageMin.toFloat(),getFilterEntity().ageMax.toFloat())
    }

    /**
     * Reset state: ages 18–88, no "Show me" option selected, Newest sort with sort_by "1", every
     * tag deselected and distance 100. It does not change seeking, and nothing is saved until Go
     * is pressed.
     */
    private fun initData() {
        mAgeSelectDsb.setRange(18f, 88f)
        mAgeSelectDsb.setProgress(18f, 88f)
        sexFilters!!.forEachIndexed { index, bean ->
            bean.isSelected = false
            sexFilters?.set(index,bean)
        }
        visitStates!!.forEachIndexed { index, bean ->
            bean.isSelected = index == 0
            visitStates?.set(index,bean)
        }
        getFilterEntity().sort_by = visitStates!![0].id.toString()
        filterUserTags?.let {
            if (it.size>0) {
                it.forEachIndexed { index, filterLabelBean ->
                    if(filterLabelBean.isSelected == true) {
                        val bean = it[index]
                        bean.isSelected = false
                        it[index] = bean
                    }
                }
            }
        }
        mBrowseAdapter?.setSelectedList(0)
        mDistanceSbr.progress = 100
        tagsAdapter?.notifyDataChanged()
        mSexAdapter?.notifyDataChanged()
        mBrowseAdapter?.notifyDataChanged()
    }

    /**
     * Keeps at most the first 12 incoming tags. An empty list simply receives them. Otherwise
     * every existing entry is marked selected, entries equal to an incoming tag are removed, the
     * rest are marked unselected, and the incoming tags are inserted at the front with their own
     * selection state.
     */
    fun setTagsData(tags: List<FilterLabelBean>) {
        val take = tags.take(12)?.toList()
        if (!take.isNullOrEmpty()) {
            if (filterUserTags.isNullOrEmpty()) {
                filterUserTags?.addAll(take)
            } else {
                filterUserTags?.forEachIndexed { index, bean ->
                    bean.isSelected = true
                    filterUserTags?.set(index, bean)
                }
                filterUserTags?.removeAll(take)
                filterUserTags?.forEachIndexed { index, bean ->
                    bean.isSelected = false
                    filterUserTags?.set(index, bean)
                }
                filterUserTags?.addAll(0, take)
            }
        }
        tagsAdapter?.notifyDataChanged()
    }

    private fun resetFilterData() {
        initData()
    }



    /**
     * Dims the activity to half alpha through the base class helper, then anchors the popup to the
     * end edge of the given view's window.
     */
    fun showPop(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.END, 0, 0)
    }


    /**
     * 刷新vip私有状态
     */
    fun setVipRefreshUI() {
        // Public so callers can refresh after VIP status changes; VIP users see the distance
        // slider and its texts, while others have them hidden.
        if (SPUtil.getBoolean("isvip")) {
            mVipMarkIv.visibility = View.INVISIBLE
            mBrowseAdapter?.notifyDataChanged()
            mDistanceSbr.visibility = View.VISIBLE
            mDistanceCountTv?.visibility = View.VISIBLE
            mDistanceTv.visibility = View.VISIBLE
            mDistanceIconIv.visibility = View.GONE
        } else {
            mDistanceSbr.visibility = View.GONE
            mDistanceCountTv?.visibility = View.GONE
            mDistanceTv.visibility = View.GONE
            mDistanceIconIv.visibility = View.GONE
        }
    }

    fun dismissPop() {
        dismiss()
    }

    fun setOnUserFilterListener(onUserFilterListener: OnUserFilterListener) {
        this.onUserFilterListener = onUserFilterListener
    }

    interface OnUserFilterListener {
        fun onUserFilter(entity: UseListReqEntity)
    }


    @SuppressLint("HandlerLeak")
    inner class FilerHandler(activity: MainActivity) : Handler() {

        val stack: WeakReference<MainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            stack.get()?.apply {
                when (msg.what) {
                    AGE_RANGE_TYPE -> {
                        // E.g. arg1 25 and arg2 40 show "Age Range(25-40)" and store ageMin "25"
                        // and ageMax "40" as strings.
                        mAgeRangeTv.text = "Age Range(${msg.arg1}-${msg.arg2})"
                        getFilterEntity().ageMin = msg.arg1.toString()
                        getFilterEntity().ageMax = msg.arg2.toString()
                    }
                    DISTANCE_TYPE -> {
                        mDistanceCountTv?.text = msg.obj as String
                        getFilterEntity().max_distance = msg.arg1.toString()
                    }
                }
            }
        }
    }


    /**
     * 设置滑块滑动
     */
    private fun setSeekBarClickable(status: Int) {
        // Status 1 enables every interaction flag on the slider; any other value disables them
        // all.
        val clickable = status == 1
        mDistanceSbr.isClickable = clickable
        mDistanceSbr.isEnabled = clickable
        mDistanceSbr.isSelected = clickable
        mDistanceSbr.isFocusable = clickable
    }


}
