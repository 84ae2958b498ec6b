/*
 * Drives a Google Play Billing purchase of one product at a time and records each completed
 * purchase. initConnect must run first, because it sets the billing client, the activity and the
 * handler that later steps dereference. queryPurchases stores the product type and data in fields,
 * looks up the product details and launches the billing flow. The client then calls
 * onPurchasesUpdated, which hands each purchase to handlePurchase on a background coroutine. That
 * method acknowledges subscriptions or consumes in-app items according to the stored type, saves a
 * PurchaseHistoryBean to the database and posts it through PayHandler to the listener's
 * reportServer.
 */
package com.quaribex.mcatch.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Message
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.querySkuDetails
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.LogUtils
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ Description Google支付工具类
 */
class PaymentUtil<T> : PurchasesUpdatedListener {

    private var mBillingClient: BillingClient? = null
    private var mListener: OnPayListener<T>? = null
    private var mActivity: Activity? = null
    private var payHandler: PayHandler? = null
    /**
     * Written by every queryPurchases call and read later by handlePurchase, so a purchase is
     * treated according to the type of the most recent query.
     */
    private var purchaseType = "" //商品类别，inapp：应用内商品购买，subs：订阅
    /**
     * Same lifetime as purchaseType: handlePurchase reads price, goods name and skuid from
     * whatever the last queryPurchases stored here.
     */
    private var data: T? = null

    /**
     * The connection starts asynchronously and its callbacks only log. isClientInit checks only
     * that the client exists, not whether setup finished.
     */
    fun initConnect(activity: Activity) {
        mActivity = activity
        payHandler = PayHandler(activity)
        mBillingClient =
            BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build()
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                LogUtils.d("onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtils.d("onBillingSetupFinished code = ${billingResult.responseCode} ,  msg = ${billingResult.debugMessage}")
            }
        })
    }

    /**
     * 向Google发起支付请求
     * @param purchaseId 商品id
     * @param data 商品数据
     * @param type 商品类别，inapp：应用内商品购买，subs：订阅
     */
    suspend fun queryPurchases(purchaseId: String, data: T?, type: String) {
        purchaseType = type
        this.data = data
        // Reports onError when initConnect has never run.
        if (!isClientInit()) {
            mListener?.onError()
            return
        }

        val skuList: MutableList<String> = ArrayList()
        //设置要使用的产品列表
        skuList.add(purchaseId)
        // The list holds purchaseId plus the goods name. The cast requires data to be a
        // PurchaseEntity and throws otherwise, even though the parameter is a nullable T.
        skuList.add((data as PurchaseEntity).goodsName)
        val skuDetailsParams = SkuDetailsParams.newBuilder()
        //设置要使用的sku列表和sku类型 inapp：应用内商品购买，subs：订阅
        skuDetailsParams.setSkusList(skuList).setType(type)

        // The lookup runs on the IO dispatcher. The result is null if the client is null.
        val skuResult = withContext(Dispatchers.IO) {
            mBillingClient?.querySkuDetails(skuDetailsParams.build())
        }
        LogUtils.d("responseCode:${skuResult?.billingResult?.responseCode}")
        val billingResult = skuResult?.billingResult
        val skuDetails = skuResult?.skuDetailsList

        // A null result, a non-OK response code and a null detail list all end in onError.
        if (billingResult == null || billingResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetails == null) {
            mListener?.onError()
            return
        }
        var skuDetail: SkuDetails? = null
        // Matches on the entity's skuid rather than on purchaseId. When nothing matches, the
        // method returns without calling the listener.
        val itemInfo = skuDetails.firstOrNull { data is PurchaseEntity && data.skuid == it.sku }
        itemInfo?.let {
            skuDetail = it
        } ?: return

        // 支持订阅（创建或修改）
        val result = mBillingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
        // Subscriptions proceed only when SUBSCRIPTIONS_UPDATE is supported, and in-app items
        // always proceed. Any other type string goes to onError.
        if ((purchaseType == BillingClient.SkuType.SUBS && result != null && result.responseCode == BillingClient.BillingResponseCode.OK) ||
            (purchaseType == BillingClient.SkuType.INAPP)
        ) {
            // 至 Google 支付（会 startActivityForResult）
            skuDetail?.let {
                val flowParams =
                    BillingFlowParams.newBuilder().setSkuDetails(it).build()
                // mActivity is set together with the client in initConnect, so it is non-null
                // here. The purchase outcome arrives later in onPurchasesUpdated, not as a return
                // value.
                mBillingClient?.launchBillingFlow(mActivity!!, flowParams)
            }
        } else {
            mListener?.onError()
        }
    }

    private fun isClientInit(): Boolean = (mBillingClient != null)

    /**
     * 结果回调监听
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        LogUtils.d("onPurchasesUpdated code = ${billingResult.responseCode} ,  msg = ${billingResult.debugMessage}")
        when {
            // Each purchase gets its own coroutine with the toast flag true, so purchases may
            // finish in any order.
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                for (purchase in purchases) {
                    GlobalScope.launch {
                        handlePurchase(purchase, true)
                    }
                }
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                mListener?.onCancel()
            }
            else -> {
                // Also reached when the code is OK but the purchase list is null.
                mListener?.onError()
            }
        }
    }

    /**
     * 判断是否消耗型商品并处理
     */
    suspend fun handlePurchase(purchase: Purchase, purchaseState: Boolean) {
        // The purchaseState parameter is only the toast flag passed to savePurchaseHistory. Only
        // PURCHASED purchases that are not yet acknowledged lead to any work here.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                if (!purchase.isAcknowledged) {
                    // Chooses the branch from the stored field, not from the purchase itself. A
                    // type other than subs or inapp does nothing.
                    when (purchaseType) {
                        BillingClient.SkuType.SUBS -> {
                            val params =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()

                            val ackResult = withContext(Dispatchers.IO) {
                                mBillingClient?.acknowledgePurchase(params)
                            }

                            // The history is saved only when acknowledgement returns OK. Otherwise
                            // the purchase is left unrecorded.
                            if (ackResult != null && ackResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                val bean = PurchaseHistoryBean()
                                bean.uid = SPUtil.getString("user_id", "")
                                bean.orderId = purchase.orderId
                                bean.purchaseToken = purchase.purchaseToken
                                bean.developerPayload = purchase.developerPayload
                                bean.productId = purchase.sku
                                bean.purchaseTime = purchase.purchaseTime
                                bean.signature = purchase.signature
                                bean.packageName = purchase.packageName
                                if (data is PurchaseEntity) {
                                    bean.money = (data as PurchaseEntity).price.toString()
                                    // One of two goods names maps to 2, the other to 3, and any
                                    // other name maps to 4.
                                    bean.type = when ((data as PurchaseEntity).goodsName) {
                                        "Mixy VIP 1 Month" -> {
                                            2
                                        }
                                        "Mixy VIP 3 Months" -> {
                                            3
                                        }
                                        else -> {
                                            4
                                        }
                                    }
                                }
                                savePurchaseHistory(bean, purchaseState)
                            }
                        }
                        BillingClient.SkuType.INAPP -> {
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            val consumeResult = withContext(Dispatchers.IO) {
                                mBillingClient?.consumePurchase(consumeParams)
                            }
                            // Consuming the purchase lets the same in-app item be bought again.
                            // The history row is built only on an OK result.
                            consumeResult?.billingResult?.let {
                                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                    val bean = PurchaseHistoryBean()
                                    bean.uid = SPUtil.getString("user_id", "")
                                    bean.orderId = purchase.orderId
                                    bean.purchaseToken = purchase.purchaseToken
                                    bean.developerPayload = purchase.developerPayload
                                    bean.productId = purchase.sku
                                    bean.purchaseTime = purchase.purchaseTime
                                    bean.signature = purchase.signature
                                    bean.packageName = purchase.packageName
                                    if (data is PurchaseEntity) {
                                        bean.money = (data as PurchaseEntity).price.toString()
                                        // Takes the text after the last underscore of skuid as an
                                        // integer, so "x_y_50" gives 50. A non-numeric tail throws
                                        // NumberFormatException.
                                        bean.paw = (data as PurchaseEntity).skuid.split("_").last().toInt()
                                    }
                                    savePurchaseHistory(bean, purchaseState)
                                }
                            }

                        }
                    }
                }
            }
            // Pending purchases are not recorded, so they are not handled until they come back as
            // PURCHASED.
            Purchase.PurchaseState.PENDING -> {

            }
            else -> {

            }
        }
    }

    private fun savePurchaseHistory(
        purchaseHistory: PurchaseHistoryBean,
        needToast: Boolean
    ) {
        // The row is inserted before the report is posted, so it stays stored even if the report
        // never happens, and purchaseHistoryList can resend it. The insert runs on the caller's
        // thread, which is a background coroutine when called from onPurchasesUpdated.
        CatchDatabase.getInstance(mActivity).purchase.insert(purchaseHistory)
        // Requires initConnect to have created the handler.
        val message = payHandler!!.obtainMessage()
        message.obj = purchaseHistory
        // arg1 carries the toast flag as 1 or 0, and PayHandler decodes it.
        message.arg1 = if (needToast) 1 else 0
        payHandler?.sendMessage(message)
    }

    fun queryPurchase(skuType: String) {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds it in initConnect, so
     * reportServer runs on that thread. As an inner class, it reads the outer mListener at
     * delivery time.
     */
    @SuppressLint("HandlerLeak")
    inner class PayHandler(activity: Activity) : Handler() {
        private val stack: WeakReference<Activity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // When the activity has been garbage-collected, the message is dropped, but the row
            // already saved in the database remains.
            if (stack.get() != null) {
                val data = msg.obj as PurchaseHistoryBean
                val needToast = msg.arg1 == 1
                mListener?.reportServer(data, needToast)
            }
        }

    }

    /**
     * 将本地保存的购买记录重新上报服务器
     */
    fun purchaseHistoryList() {
        // Sends every stored row again with the toast flag off. The query runs on the calling
        // thread, and this method deletes nothing, so rows are re-sent on each call.
        val instance = CatchDatabase.getInstance(mActivity)
        instance.purchase.queryList().forEach {
            mListener?.reportServer(it, false)
        }
    }

    /**
     * Replaces any earlier listener. Events raised before a listener is set are dropped by the
     * null-safe calls.
     */
    fun setOnPayListener(onPayListener: OnPayListener<T>) {
        mListener = onPayListener
    }

    interface OnPayListener<T> {
        fun onSuccess(data: T)

        fun onCancel()

        fun onError()

        /**
         * needToast is true for purchases just completed through onPurchasesUpdated and false for
         * rows replayed by purchaseHistoryList.
         */
        fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean)
    }
}
