/*
 * A bottom popup lists three durations in a RecyclerView, with "3 Days" preselected, and reports
 * the one tapped. The init block builds the list and adapter through initView(); a tap moves the
 * selection flag, refreshes the adapter, tells the OnDateClickListener and closes the window half
 * a second later.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.AdsDateAdapter
import com.quaribex.mcatch.data.protocal.entity.AdsDateEntity

class PinTopDatePopupWindow (context: Context):BasePopWindow(context,R.layout.layout_date_pop_window,R.style.bottom_translate_animation){

    private var mDateAdapter: AdsDateAdapter? = null
    private var onDateClickListener : OnDateClickListener? = null

    interface OnDateClickListener {
        fun onDateClickResult(adsDateEntity: AdsDateEntity)
    }

    /**
     * This init must stay below the property declarations: Kotlin runs initializers in order, so
     * an init placed above them would have mDateAdapter reset to null afterward.
     */
    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        val mPostForRv = view.findViewById<RecyclerView>(R.id.mPostForRv)
        val mCloseIv = view.findViewById<ImageView>(R.id.mCloseIv)
        mPostForRv.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dataList :MutableList<AdsDateEntity> = ArrayList()
        dataList.add(AdsDateEntity("1 Day",false))
        dataList.add(AdsDateEntity("3 Days",true))
        dataList.add(AdsDateEntity("7 Days",false))
        mDateAdapter = AdsDateAdapter()
        mDateAdapter?.setNewData(dataList)
        mPostForRv.adapter = mDateAdapter
        // For example, tapping "7 Days" at index 2 clears every flag, including the preselected "3
        // Days", then sets index 2, so exactly one entry is selected.
        mDateAdapter?.setOnItemClickListener { _, _, i ->
            dataList.forEachIndexed { index, category ->
                category.isSelected = false
                dataList[index] = category
            }
            val category = dataList[i]
            category.isSelected = true
            dataList[i] = category
            mDateAdapter?.notifyDataSetChanged()
            onDateClickListener?.onDateClickResult(category)
            // The dismiss is posted on the RecyclerView with a 500 ms delay, so the refreshed
            // selection stays visible briefly before the window closes.
            mPostForRv.postDelayed({
                dismiss()
            }, 500)
        }
        mCloseIv.setOnClickListener {
            dismiss()
        }
    }


    fun showPop(activity: Activity, view: View){
        setBackgroundAlpha(activity, 0.5f)
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    fun setOnDateClickListener(onDateClickListener: OnDateClickListener){
        this.onDateClickListener = onDateClickListener
    }

}
