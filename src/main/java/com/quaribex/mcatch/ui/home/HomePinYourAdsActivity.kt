/*
 * Lets the user pick ad categories and a pin duration of 1, 3 or 7 days, shows the coin cost, and
 * submits the pin through the presenter or opens a coin-purchase popup when the balance is too
 * low. initView reads a cached discount row and coin balance from the local database and requests
 * the category list. onCategoryListResult then filters that list and preselects the incoming
 * category. Item clicks, the choose-all box and the date popup all change the shared fields
 * totalUnitPrice, cid, price, selectedCatories, selectDayCount and discount, and then call
 * refreshPaw, so these fields must stay in step with each item's isSelected flag.
 */
package com.quaribex.mcatch.ui.home

import android.annotation.SuppressLint
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.bribenex.base.common.EventConfig
import com.bribenex.base.ui.activity.BaseMvpActivity
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.StringUtils
import com.bribenex.base.widgets.recyclerview.WrapContentLinearLayoutManager
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.PinTopCategoryAdapter
import com.quaribex.mcatch.data.protocal.bean.AdsCategoryBean
import com.quaribex.mcatch.data.protocal.bean.AdsTopDiscountBean
import com.quaribex.mcatch.data.protocal.bean.MyPawCountBean
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.AdsDateEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.inject.component.DaggerHomeAdsYourAdsComponent
import com.quaribex.mcatch.inject.module.AdsModel
import com.quaribex.mcatch.mvp.presenter.home.HomePinYourAdsPresenter
import com.quaribex.mcatch.mvp.view.home.HomePinYourAdsView
import com.quaribex.mcatch.ui.ads.PinTopDetailActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.PayPawPopWindow
import com.quaribex.mcatch.widget.dialog.PinTopDatePopupWindow

import kotlinx.android.synthetic.main.activity_pin_your_ads.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the date-popup and payment listener interfaces, so the two popups report their
 * results back through onDateClickResult and the payment callbacks below.
 */
class HomePinYourAdsActivity : BaseMvpActivity<HomePinYourAdsPresenter>(), HomePinYourAdsView, PinTopDatePopupWindow.OnDateClickListener, PaymentUtil.OnPayListener<PurchaseEntity> {

    /**
     * Filled in onCategoryListResult and then handed to the adapter; the click handlers change
     * isSelected on these same beans.
     */
    private var adsCategoryLists = mutableListOf<AdsCategoryBean.ListBean>()
    // 已选分类名称列表
    private var selectedCatories = arrayListOf<String>()

    private val mPinTopAdapter by lazy { PinTopCategoryAdapter() }
    private var selectDayCount = 0
    private val mDatePopupWindow by lazy { PinTopDatePopupWindow(this) }
    /**
     * Sum of the integer prices of the selected categories; item clicks add or subtract one price,
     * and choose-all rebuilds the sum from zero.
     */
    private var totalUnitPrice = 0

    private var myPawCount = 0
    private val mPayPawPopWindow by lazy { PayPawPopWindow(this) }
    private var mDiscountBean: AdsTopDiscountBean? = null
    /**
     * Measured in tenths of full price: 10 means no discount, and 8 means paying 80%. For example,
     * prices 30+20, 3 days and discount 8 give 50*3*8*0.1 = 120 coins.
     */
    private var discount = 0

    /**
     * Comma-joined ids and prices of the selected categories, such as "a,b" and "30,20", passed to
     * setAdsTop.
     */
    private var cid = ""
    private var price = ""
    private var id = ""
    // 进来的Ads类型，用于默认勾选对应类型
    private var categoryType: String? = null

    override fun initActivityComponent() {
        DaggerHomeAdsYourAdsComponent.builder()
            .activityComponent(activityComponent)
            .adsModel(AdsModel())
            .build().inject(this)
    }

    override fun resLayoutId(): Int {
        return R.layout.activity_pin_your_ads
    }

    @SuppressLint("SetTextI18n")
    override fun initView(){
        registerEventBus()
        mPresenter.setMView(this)
        // A missing extra becomes "", and setTop then opens the coin popup instead of pinning.
        id = intent.getStringExtra("id") ?: ""
        mPayPawPopWindow.setOnPaymentListener(this, this)
        val catchDatabase = CatchDatabase.getInstance(applicationContext)
        // May return null, which is why the later reads use ?. with a fallback of 10.
        mDiscountBean = catchDatabase.adsTopPinDiscount.updateAdsTopPinDiscount()

        // 若有默认勾选对应类型
        if (adsCategoryLists.isNotEmpty()) {
            adsCategoryLists.forEachIndexed { index, listBean ->
                if (categoryType == listBean.name) {
                    listBean.isSelected = true
                    adsCategoryLists[index] = listBean
                    totalUnitPrice = listBean.price.toInt()
                    selectedCatories.add(listBean.name)
                    discount = mDiscountBean!!.three.toInt()
                    cid = listBean.id
                    price = listBean.price
                    refreshPaw()
                }
            }
        }

        val myPaw = catchDatabase.myPaw
        // Starts from the cached balance, 0 if no row exists; onMyPawCount later replaces it with
        // the server value.
        myPawCount = myPaw.updateMyPaw()?.money ?: 0
        mPayPawPopWindow.setMyPawCount(myPawCount.toString())

        mPawPayListRv.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mPawPayListRv.adapter = mPinTopAdapter
        mDatePopupWindow.setOnDateClickListener(this)
        // The default of 3 days takes the "three" discount, as a preselected category does. A
        // fallback of 10 means no discount.
        selectDayCount = 3
        discount = mDiscountBean?.three?.toInt() ?: 10
        // Read before the data request, so onCategoryListResult can preselect this category.
        categoryType = intent.getStringExtra("categoryType")
        mPresenter.getPinYoursAdsData()
        initClick()
    }

    private fun initClick() {
        mDateV.setOnClickListener {
            mDatePopupWindow.showPop(this, window.decorView.findViewById(android.R.id.content))
        }
        mCloseIv.setOnClickListener {
            finish()
        }

        // item点击
        mPinTopAdapter.setOnItemClickListener { adapter, view, position ->
            // 如果当前已经选中要取消，否则勾选
            if (adsCategoryLists[position].isSelected) {
                adsCategoryLists[position].isSelected = false
                // toInt() throws NumberFormatException if a price string is not an integer.
                totalUnitPrice -= adsCategoryLists[position].price.toInt()
                // 移除分类名称
                selectedCatories.remove(adsCategoryLists[position].name)
            } else {
                adsCategoryLists[position].isSelected = true
                totalUnitPrice += adsCategoryLists[position].price.toInt()
                // 添加分类名称
                selectedCatories.add(adsCategoryLists[position].name)
            }

            // Rebuilt from scratch out of the filtered list, so cid and price follow list order
            // while selectedCatories follows click order. Only the last element is written without
            // a trailing comma.
            cid = ""
            price = ""
            val selectedList = adsCategoryLists.filter {
                it.isSelected
            }
            selectedList.forEachIndexed { index, listBean ->
                if (index != selectedList.size - 1) {
                    cid += "${listBean.id},"
                    price += "${listBean.price},"
                } else {
                    cid += listBean.id
                    price += listBean.price
                }
            }
            refreshPaw()
            mPinTopAdapter.notifyItemChanged(position)
        }
        // 为cb添加回调
        mChooseAllCb.setOnCheckedChangeListener { buttonView, isChecked ->
            mChooseAllCb.isChecked = isChecked

            // 改变所有广告状态
            if (isChecked) {
                // Reset to zero before summing, so items that were already selected are not
                // counted twice.
                totalUnitPrice = 0
                selectedCatories.clear()
                adsCategoryLists.forEachIndexed { index, listBean ->
                    listBean.isSelected = true
                    adsCategoryLists[index] = listBean
                    totalUnitPrice += listBean.price.toInt()
                    selectedCatories.add(adsCategoryLists[index].name)
                }
                cid = ""
                price = ""
                adsCategoryLists.forEachIndexed { index, listBean ->
                    if (index != adsCategoryLists.size - 1) {
                        cid += "${listBean.id},"
                        price += "${listBean.price},"
                    } else {
                        cid += listBean.id
                        price += listBean.price
                    }
                }
            } else {
                // Unchecking clears every item, including ones selected one by one before.
                cid = ""
                price = ""
                totalUnitPrice = 0
                selectedCatories.clear()
                adsCategoryLists.forEachIndexed { index, listBean ->
                    listBean.isSelected = false
                    adsCategoryLists[index] = listBean
                }
            }
            refreshPaw()
            mPinTopAdapter.notifyDataSetChanged()
        }

        mPawPayBtn.setOnClickListener {
            setTop(id)
        }
    }

    /**
     * The balance must be strictly greater than the cost, so a balance equal to it opens the
     * purchase popup. The duration is sent in seconds: 3 days gives 259200. needCoin is a Double,
     * so 120 is sent as "120.0".
     */
    private fun setTop(adId: String?) {
        if (!adId.isNullOrEmpty()) {
            val needCoin = totalUnitPrice * selectDayCount * discount * 0.1
            if (myPawCount > needCoin) {
                mPresenter.setAdsTop(
                    SPUtil.getString("token", "")!!,
                    adId, cid, price, (selectDayCount * 24 * 60 * 60).toString(), needCoin.toString()
                )
            } else {
                if (!mPayPawPopWindow.isShowing) {
                    mPayPawPopWindow.showPop(this@HomePinYourAdsActivity, window.decorView.findViewById(android.R.id.content))
                }
            }
        } else {
            if (!mPayPawPopWindow.isShowing) {
                mPayPawPopWindow.showPop(this@HomePinYourAdsActivity, window.decorView.findViewById(android.R.id.content))
            }
        }
    }

    /**
     * The stored sex "1" hides categories starting with "Black Women" or "White Women", "2" hides
     * those starting with the Men variants, and any other value hides only "All categories".
     */
    override fun onCategoryListResult(categoryBean: AdsCategoryBean) {
        adsCategoryLists.clear()
        val sex = when (SPUtil.getString("sex", "1")) {
            "1" -> "Men"
            "2" -> "Women"
            else -> "Couple"
        }
        adsCategoryLists.addAll(categoryBean.list.filter {
            when (sex) {
                "Men" -> it.name != "All categories" && !it.name.startsWith("Black Women") && !it.name.startsWith("White Women")
                "Women" -> it.name != "All categories" && !it.name.startsWith("Black Men") && !it.name.startsWith("White Men")
                else -> it.name != "All categories"
            }
        })
        // Sets totalUnitPrice to a single price rather than adding it, which matches a freshly
        // loaded list where only this category is selected.
        adsCategoryLists.forEachIndexed { index, listBean ->
            if (categoryType == listBean.name) {
                listBean.isSelected = true
                adsCategoryLists[index] = listBean
                cid = listBean.id
                price = listBean.price
                // Without a cached discount row, the 3 days are at full price (10).
                totalUnitPrice = listBean.price.toInt()
                selectedCatories.add(listBean.name)
                discount = mDiscountBean?.three?.toInt() ?: 10
                refreshPaw()
            }
        }
        mPinTopAdapter.setNewData(adsCategoryLists)
    }

    /**
     * Replaces the single cached balance row with the server value and then retries setTop. After
     * buying coins, the pin is therefore attempted again without another tap.
     */
    override fun onMyPawCount(myPawCountBean: MyPawCountBean) {
        myPawCount = myPawCountBean.money
        val catchDatabase = CatchDatabase.getInstance(this)
        val myPaw = catchDatabase.myPaw
        if (myPaw.updateMyPaw() != null) {
            myPaw.remove(myPaw.updateMyPaw()!!)
        }
        myPaw.addMyPawCount(myPawCountBean)
        setTop(id)
    }

    /**
     * Opens the detail screen with the chosen categories joined by commas.
     */
    override fun onTopSuccess(msg: String) {
        val intent = Intent(this@HomePinYourAdsActivity, PinTopDetailActivity::class.java)
        var categoryStr = ""
        selectedCatories.forEachIndexed { index, str ->
            categoryStr += if (selectedCatories.size - 1 != index) {
                "$str,"
            } else {
                str
            }
        }
        // One less than the day count, e.g. 3 days gives 2.
        intent.putExtra("expireDay", selectDayCount - 1)
        intent.putExtra("categoryStr", categoryStr)
        startActivity(intent)
    }

    override fun onDateClickResult(adsDateEntity: AdsDateEntity) {
        // A date string that matches no branch leaves the days and discount unchanged, but the
        // text is still refreshed.
        when (adsDateEntity.date) {
            "1 Day" -> {
                selectDayCount = 1
                discount = mDiscountBean?.one?.toInt() ?: 10
            }
            "3 Days" -> {
                selectDayCount = 3
                discount = mDiscountBean?.three?.toInt() ?: 10
            }
            "7 Days" -> {
                selectDayCount = 7
                discount = mDiscountBean?.seven?.toInt() ?: 10
            }
        }
        refreshPaw()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPaw() {
        mTotalPawTv.text = StringUtils.fromHtml(
            "<font color=#FF040F28>Cost </font><font color=#000000>${(totalUnitPrice * selectDayCount * discount * 0.1).toInt()}</font><font color=#FF040F28> Coins</font>"
        )
        mPinForTimeTv.text = StringUtils.fromHtml(if (selectDayCount == 1) {
            "<font color=#FF040F28>$selectDayCount day</font><font color=#000000> (${(10 - discount) * 10}% off)</font>"
        } else {
            "<font color=#FF040F28>$selectDayCount days</font><font color=#000000> (${(10 - discount) * 10}% off)</font>"
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        // Both popups are shown over this activity's content view, so they are dismissed when it
        // is destroyed.
        if (mDatePopupWindow.isShowing) {mDatePopupWindow.dismiss()}
        if (mPayPawPopWindow.isShowing) {mPayPawPopWindow.dismiss()}
    }

    override fun onSuccess(data: PurchaseEntity) {

    }

    override fun onCancel() {

    }

    override fun onError() {

    }

    /**
     * Null purchase fields are replaced with "", "0" or 0 before the purchase is forwarded to the
     * presenter.
     */
    override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
        mPresenter.googlePay(
            purchaseHistory.packageName ?: "",
            purchaseHistory.productId ?: "",
            purchaseHistory.purchaseToken ?: "",
            purchaseHistory.money ?: "0",
            1,
            purchaseHistory.orderId ?: "",
            purchaseHistory.paw?.toInt() ?: 0
        )
    }

    override fun onBuyPawList(pawPriceBeans: MutableList<PawPriceBean>) {
        mPayPawPopWindow.setData(pawPriceBeans)
    }

    override fun onPayPawSuccess() {
        // Refreshing the balance leads to onMyPawCount, which retries the pin.
        mPresenter.getMyPawCount(SPUtil.getString("token", "") ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(eventConfig: EventConfig) {
        // Closes this screen when an EventConfig with type 30 is posted; the handler runs on the
        // main thread.
        if (eventConfig.eventType == 30) {
            finish()
        }
    }

}
