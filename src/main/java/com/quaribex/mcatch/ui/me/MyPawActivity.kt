/*
 * Shows the user's paw balance, a grid of paid paw packages and a two-entry list of free paw
 * tasks, and routes taps to the purchase or sharing flows. initView wires the Dagger-injected
 * presenter, the billing helper and the Facebook share callback, sets up both grids, then asks the
 * presenter for data. The presenter answers through the MyPawView overrides (getPawList,
 * getFreePawData, getMyPawCount, shareSuccess), which refill the adapters and the balance text. A
 * tapped package is looked up by a sku string in the local database and handed to PaymentUtil. A
 * Facebook share success, or EventBus event type 10, triggers shareAppCallback.
 */
package com.quaribex.mcatch.ui.me

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.bribenex.base.common.EventConfig
import com.bribenex.base.ext.getDp
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.widgets.recyclerview.CommonItemDecoration
import com.bribenex.base.widgets.statusbar.StatusBarUtils
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.FreePayPawListAdapter
import com.quaribex.mcatch.adapter.PayPawListAdapter
import com.quaribex.mcatch.data.protocal.bean.FreePawBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.FreePawEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerMyPawActivityComponent
import com.quaribex.mcatch.inject.module.MeModel
import com.quaribex.mcatch.listener.FacebookShareManager
import com.quaribex.mcatch.mvp.presenter.me.MyPawPresenter
import com.quaribex.mcatch.mvp.view.me.MyPawView
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.SharePopWindow

import kotlinx.android.synthetic.main.activity_my_paw.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyPawActivity : BaseMvpActivity<MyPawPresenter>(), MyPawView, PaymentUtil.OnPayListener<PurchaseEntity> {

    /**
     * Backing list for the free-task grid, given to the adapter once in initView and then refilled
     * in place by getFreePawData, which calls notifyDataSetChanged rather than setNewData.
     */
    private val mFreePawLists = mutableListOf<FreePawEntity>()

    private val mPawPayAdapter by lazy {
        PayPawListAdapter()
    }

    private val mFreePawListAdapter by lazy {
        FreePayPawListAdapter()
    }

    private val mSharePopWindow by lazy {
        SharePopWindow(this)
    }

    /**
     * Assigned in initView before any click handler exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentUtil: PaymentUtil<PurchaseEntity>

    override fun resLayoutId(): Int {
        return R.layout.activity_my_paw
    }

    override fun initActivityComponent() {
        DaggerMyPawActivityComponent.builder().activityComponent(getActivityComponent()).meModel(MeModel()).build().inject(this)
    }

    override fun initView() {

        registerEventBus()

        // The double-bang throws if mPresenter is still null at this point; the view must be set
        // before initData issues requests whose results come back through this activity.
        mPresenter!!.setMView(this)

        paymentUtil = PaymentUtil()
        paymentUtil.initConnect(this@MyPawActivity)
        paymentUtil.setOnPayListener(this)

        // Only a successful Facebook share is reported to the presenter; cancel and error are
        // ignored.
        FacebookShareManager.getInstance().initFacebookShare(this,
            object : FacebookCallback<Sharer.Result> {
                override fun onSuccess(result: Sharer.Result?) {
                    getMPresenter().shareAppCallback()
                }

                override fun onCancel() {}

                override fun onError(error: FacebookException?) {}

            })

        StatusBarUtils.setImmersiveStatusBar(this, false)
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))

        mBottomActionBar.setRightText("History")

        // Balance passed in by the caller, 0 if absent. Example: 1500 becomes 1500/1000f = 1.5,
        // shown as "1.50K"; exactly 1000 stays "1000" because the test is strictly greater than
        // 1000.
        val myPaw = intent.getIntExtra("myPawCount",0)
        val myPawTv = findViewById<TextView>(R.id.mMyPawTv)
        val paw = if (myPaw>1000) String.format("%.2f",myPaw/1000f)+"K" else myPaw.toString()
        myPawTv.text = paw

        mBottomActionBar.setOnRightTextViewClickListener {
            startActivity(Intent(MyPawActivity@this,PawHistoryActivity::class.java))
        }

        val mPawRv = findViewById<RecyclerView>(R.id.mPawRv)
        mPawRv?.run {
            // Three columns for paid packages; the free-task grid below uses two.
            layoutManager = GridLayoutManager(this@MyPawActivity,3,GridLayoutManager.VERTICAL,false)
            addItemDecoration(
                CommonItemDecoration(
                    8.getDp(), 8.getDp(), 21.getDp(), 8.getDp(), 20.getDp(), 8.getDp()
                )
            )
            adapter = mPawPayAdapter
        }

        val mFreePawRv = findViewById<RecyclerView>(R.id.mFreePawRv)
        mFreePawRv.run {
            layoutManager = GridLayoutManager(this@MyPawActivity,2,GridLayoutManager.VERTICAL,false)
            addItemDecoration(
                CommonItemDecoration(
                    15.getDp(), 15.getDp(), 21.getDp(), 8.getDp(), 20.getDp(), 8.getDp()
                )
            )
            adapter = mFreePawListAdapter
        }

        mFreePawListAdapter.setNewData(mFreePawLists)


        initClick()

        initData()

    }

    private fun initClick() {
        // The action depends on position, not on the entity's content: index 0 is Share App and
        // index 1 is Share Personal Ads, matching the order getFreePawData adds them in.
        mFreePawListAdapter.setOnItemClickListener { adapter, _, position ->
            val mFreePawEntity = adapter.data[position] as FreePawEntity
            when (position) {
                0 -> {
                    // Falls back to an empty id when none is stored.
                    val userId = SPUtil.getString("user_id", "") ?: ""
                    //分享APP
                    mSharePopWindow.showPop(
                            this@MyPawActivity,
                            this@MyPawActivity.window.decorView.findViewById(android.R.id.content),
                            "",
                            userId
                    )
                }
                1 -> {
                    //个人广告页面
                    if (mFreePawEntity.isShare) {
                        EventBus.getDefault().postSticky(EventConfig(11))
                        finish()
                    }
                }
            }
        }

        mPawPayAdapter.setOnItemClickListener { _, _, position ->
            val items = mPawPayAdapter.data
            // Single selection: every package is cleared first, then only the tapped one is
            // marked.
            items.forEachIndexed { index, goodsGoodsBean ->
                val bean = goodsGoodsBean as PawPriceBean
                bean.isSelected = false
                mPawPayAdapter.data[index] = bean
            }
            val selectData = items[position] as PawPriceBean
            selectData.isSelected = true
            mPawPayAdapter.data[position] = selectData
            mPawPayAdapter.notifyDataSetChanged()

            // The database key is built from the package's paw amount, e.g. paw 100 gives "100
            // coins".
            val sku = "${selectData.paw} coins"
            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the database
            // query stays off the main thread.
            GlobalScope.launch {
                val entity = CatchDatabase.getInstance(this@MyPawActivity).getGoodsDao().queryGoods(sku)
                paymentUtil.queryPurchases(entity.skuid,entity, BillingClient.SkuType.INAPP)
            }
        }
    }

    private fun initData() {
        // The coroutine starts on IO, but both presenter calls are switched to Main and run one
        // after the other.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                getMPresenter().getPawLists()
            }
            withContext(Dispatchers.Main) {
                getMPresenter().getFreePawData()
            }
        }
    }

    override fun getPawList(pawLists: List<PawPriceBean>) {
        mPawPayAdapter.setNewData(pawLists)
    }

    override fun getFreePawData(freePawBean: FreePawBean) {
        // Clearing first keeps repeated calls from duplicating entries; shareSuccess calls this
        // again after every share.
        mFreePawLists.clear()

        // Only the exact string "1" counts as true; any other value, including null, gives false.
        val isFreeShareApp = freePawBean.is_shareApp == "1"
        mFreePawLists.add(
                FreePawEntity(
                        freePawBean.shareApp_paw,
                        "Share App",
                        isFreeShareApp
                )
        )

        val isFreeShareCard = freePawBean.is_shareCard == "1"
        mFreePawLists.add(
                FreePawEntity(
                        freePawBean.shareCard_paw,
                        "Share Personal Ads",
                        isFreeShareCard
                )
        )
        mFreePawListAdapter.notifyDataSetChanged()
    }

    /**
     * After a share, refreshes the balance using the stored token (empty if missing) and reloads
     * the free-task flags, then shows a dialog whose OK handler does nothing extra.
     */
    override fun shareSuccess() {

        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                getMPresenter().getMyPawCount(SPUtil.getString("token", "") ?: "")
            }
            withContext(Dispatchers.Main) {
                getMPresenter().getFreePawData()
            }
        }

        CommonDialog.Builder(this).setDialogContent(
                "Share app successful"
        ).setDialogConfirm("OK").setDialogConfirmClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }

        }).build().showDialog()
    }

    override fun getMyPawCount(myPawCountBean: MyPawCountBean) {
        // Ends the loading shown by onPayPawSuccess.
        hideLoading()
        // Same K formatting as in initView, applied to the server's money field.
        val paw = if (myPawCountBean.money>1000) String.format("%.2f",myPawCountBean.money/1000f)+"K" else myPawCountBean.money.toString()
        mMyPawTv.text = paw
        val database = CatchDatabase.getInstance(this)
        val pawDao = database.getMyPaw()
        // Removes the record returned by updateMyPaw, if there is one, before storing the new
        // count.
        if (pawDao.updateMyPaw() != null) {
            pawDao.remove(pawDao.updateMyPaw()!!)
        }
        pawDao.addMyPawCount(myPawCountBean)
    }

    override fun onPayPawSuccess() {
        // Refreshes the balance after a purchase; the loading shown next is hidden in
        // getMyPawCount.
        getMPresenter().getMyPawCount(SPUtil.getString("token", "") ?: "")
        showLoading()
    }

    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast:Boolean) {
        // Missing purchase fields are replaced with defaults: empty strings, money "0" and paw 0.
        // The fifth argument is always 1.
        getMPresenter().googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            1,
            purchaseHistory.orderId ?: "",
            purchaseHistory.paw ?: 0
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so the Facebook share flow can deliver the callback registered
        // in initView.
        FacebookShareManager.getInstance()
            .onActivityResult(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView.
        unregisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwitterShareSuccess(eventConfig: EventConfig) {
        // Event type 10 is handled like a Facebook share success; every other event type is
        // ignored.
        when (eventConfig.eventType) {
            10 -> {
                getMPresenter().shareAppCallback()
            }
        }
    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    override fun onCancel() {
    }

    override fun onError() {
    }

}
