/*
 * Bottom sheet that offers a fixed list of ad durations and reports the one picked through a
 * callback. The init block runs the base setup, which inflates the layout and then calls the
 * initView override to build the list. showPop dims the activity and shows the window at the
 * bottom. A tap selects one entry, notifies the listener and dismisses half a second later.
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

class AdsDatePopupWindow constructor(context: Context) : BasePopWindow(
    context, R.layout.layout_date_pop_window,
    R.style.bottom_translate_animation
) {
    /**
     * These fields are declared above init, so their null initializers run first; if they were
     * declared below it, they would wipe out the adapter that initView builds.
     */
    private var mDateAdapter: AdsDateAdapter? = null
    private var onDateClickListener: OnDateClickListener? = null

    init {
        initView()
    }

    override fun initView(context: Context, view: View) {
        super.initView(context, view)
        val mPostForRv = view.findViewById<RecyclerView>(R.id.mPostForRv)
        val mCloseIv = view.findViewById<ImageView>(R.id.mCloseIv)
        mPostForRv.layoutManager = WrapContentLinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // These are the fixed choices, and 1 Month starts selected, so it stays highlighted until
        // the user taps another entry.
        val list = arrayListOf<AdsDateEntity>(
            AdsDateEntity("7 Days",false),
            AdsDateEntity("2 Weeks",false),
            AdsDateEntity("1 Month",true)
        )
        mDateAdapter = AdsDateAdapter()
        mDateAdapter?.setNewData(list)
        mPostForRv.adapter = mDateAdapter
        // Single selection: every flag is cleared and then only the tapped one is set. For
        // example, tapping position 0 leaves 7 Days true and both 2 Weeks and 1 Month false.
        mDateAdapter?.setOnItemClickListener { adapter, _, position ->
            list.forEachIndexed { index, adsDateEntity ->
                adsDateEntity.isSelected = false
                list[index] = adsDateEntity;
            }
            val adsDateEntity = list[position]
            adsDateEntity.isSelected = true
            list[position] = adsDateEntity
            mDateAdapter?.notifyDataSetChanged()
            onDateClickListener?.onDateClickResult(adsDateEntity)
            // Close shortly after the selection so the highlighted item is visible
            mPostForRv.postDelayed({ dismiss() },500)
        }
        mCloseIv.setOnClickListener { dismiss() }
    }

    fun showPop(activity: Activity, view: View) {
        setBackgroundAlpha(activity, 0.5f)
        showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    fun setOnDateClickListener(onDateClickListener: OnDateClickListener) {
        this.onDateClickListener = onDateClickListener
    }

    interface OnDateClickListener {
        fun onDateClickResult(adsDateEntity: AdsDateEntity)
    }
}
