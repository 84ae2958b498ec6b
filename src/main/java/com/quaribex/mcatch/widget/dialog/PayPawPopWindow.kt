/*
 * A bottom popup that lists coin packages in a three-column grid, lets the user pick one and
 * starts an in-app purchase for it. setData fills the shared mPayPawList that the adapter
 * displays. The item click listener keeps the isSelected flags on that list, and the get button
 * reads them to find the package to buy. The button builds a sku, looks up the stored
 * PurchaseEntity and asks paymentUtil to query purchases on a coroutine. setData and
 * setOnPaymentListener must both run before the button is pressed, because its handler
 * dereferences mPayPawList and paymentUtil with !!.
 */
package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribenex.base.ext.getDp
import com.bribenex.base.utils.StringUtils
import com.bribenex.base.widgets.recyclerview.CommonItemDecoration
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.PayPawListAdapter
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.entity.PawPayEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.utils.PaymentUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PayPawPopWindow(context: Context)
    :BasePopWindow(context,R.layout.pop_setting_top_pay, R.style.bottom_translate_animation){

    private var mHavePawCountTv :TextView? =null
    private var mPayPawListRv :RecyclerView? =null
    private var mFreePawListRv :RecyclerView? =null
    private var mGetPawBtn : Button? =null
    internal var mPayPawList: MutableList<PawPriceBean>? = null
    private var mPawPayAdapter :PayPawListAdapter? =null
    internal var paymentUtil: PaymentUtil<PurchaseEntity>? =null

    init {
        initView()
    }


    override fun initView(context: Context, contentView: View) {
        super.initView(context, contentView)

        mHavePawCountTv =contentView.findViewById(R.id.mHavePawCountTv)
        mPayPawListRv =contentView.findViewById(R.id.mPayPawListRv)
        mFreePawListRv =contentView.findViewById(R.id.mFreePawListRv)
        val mFreePawTv :TextView =contentView.findViewById(R.id.mFreePawTv)
        mGetPawBtn =contentView.findViewById(R.id.mGetPawBtn)
        val parentView :LinearLayout =contentView.findViewById(R.id.mPawPopContainerLl)
        mPawPayAdapter = PayPawListAdapter()
        mPayPawListRv!!.layoutManager =GridLayoutManager(context,3,RecyclerView.VERTICAL,false)
        mPayPawListRv!!.addItemDecoration(CommonItemDecoration(8.getDp(),8.getDp(),21.getDp(),8.getDp(),20.getDp(),8.getDp()))
        mPayPawListRv!!.adapter =mPawPayAdapter
        // The free paw list is hidden
        mFreePawListRv!!.visibility = View.GONE
        mFreePawTv.visibility = View.GONE

        // Clears every entry's flag, then marks the tapped one, so at most one package is selected
        // at a time; the full refresh is used because the previously selected cell may be anywhere
        // in the grid.
        mPawPayAdapter!!.setOnItemClickListener { _, _, position ->
            mPayPawList?.let {
                for (i in 0 until it.size){
                    it[i].isSelected = false
                    mPayPawList!!.set(i,it[i])
                }
            }
            val pawPriceBean =mPayPawList!![position]
            pawPriceBean.isSelected = true
            mPayPawList!!.set(position,pawPriceBean)
            mPawPayAdapter!!.notifyDataSetChanged()
        }

        mGetPawBtn!!.setOnClickListener {
            // If nothing is selected the list stays empty and the isNotEmpty check below turns the
            // click into a no-op.
            val mPayPaws =mPayPawList!!.filter { it.isSelected }
            val payPawEntitys =ArrayList<PawPayEntity>(mPayPaws.size)
            mPayPaws.forEach {
                payPawEntitys +=PawPayEntity(it.paw,it.money)
            }
            if (payPawEntitys.isNotEmpty()){
                // Only the first selected entry is used. For example, paw 100 gives the sku "100
                // coins", which must match a goods row in the database.
                val sku ="${payPawEntitys[0].paw} coins"
                val goods: PurchaseEntity? = CatchDatabase.getInstance(context).goodsDao.queryGoods(sku)
                // When no stored goods row matches the sku, goods is null and no purchase query
                // starts.
                goods?.run {
                    GlobalScope.launch {
                        paymentUtil!!.queryPurchases(goods.skuid,goods,"inapp")
                    }

                }
            }
        }

        // Tapping the outer container closes the popup.
        parentView.setOnClickListener { dismiss() }

    }

    fun setData(payPawList: List<PawPriceBean>){
        // The list is created once and then cleared and refilled, so the same instance is the one
        // passed to the adapter and read by the click handlers.
        if (mPayPawList == null){
            mPayPawList =ArrayList()
        }
        mPayPawList!!.clear()
        mPayPawList!!.addAll(payPawList)
        mPawPayAdapter!!.setNewData(mPayPawList)
    }

    fun setMyPawCount(myPawCount: String){
        val textInfoHtml = "<font color=#CC040F28>You have </font>" +
                "<font color=#CC040F28 <big><b><tt>" + myPawCount + "</tt></b>" +
                "</big></font><font color=#CC040F28> Coins</font>"
        // The markup shows the count in larger bold type between plain text, and
        // StringUtils.fromHtml turns it into styled text.
        mHavePawCountTv!!.text = StringUtils.fromHtml(textInfoHtml)
    }

    fun setOnPaymentListener(activity: Activity,onPayListener: PaymentUtil.OnPayListener<PurchaseEntity>){
        // Each call creates a new PaymentUtil tied to the given activity and replaces any earlier
        // one.
        paymentUtil = PaymentUtil()
        paymentUtil!!.initConnect(activity)
        paymentUtil!!.setOnPayListener(onPayListener)

    }

    fun showPop(activity: Activity,parentView: View){
        //设置背景透明度
        setBackgroundAlpha(activity, 0.5f)
        //设置在parentView的底部
        showAtLocation(parentView,Gravity.BOTTOM,0,0)
    }
}
