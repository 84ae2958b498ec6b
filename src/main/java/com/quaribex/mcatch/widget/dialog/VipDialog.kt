package com.quaribex.mcatch.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.bribenex.base.ext.getScreenWidth
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.protocal.entity.VipEntity
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.utils.PaymentUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The VIP upsell opened from every VIP gate: a benefit card (showDialog(page) opens on the benefit
 * the gate is about: 2 filters, 3 distance, 5 online), the three subscription terms of the goods
 * table ("1mVip", "3mVip", "6mVip") and "Get VIP", which starts a Google Play subscription.
 * The purchase outcome goes to the screen's [listener]; its reportServer sends it to the server.
 */
class VipDialog(
    private val activity: Activity,
    private val listener: PaymentUtil.OnPayListener<PurchaseEntity>
) : Dialog(activity) {

    private val paymentUtil = PaymentUtil<PurchaseEntity>()
    private val termKeys = listOf("1mVip", "3mVip", "6mVip")
    private val termViews: List<TextView>
    private var term = 1
    private var page = 0

    private val cards = listOf(
        VipEntity(R.mipmap.icon_white_chat, R.drawable.icon_vip_card_1, "Happy Chats",
            "Control who can message you and chat with anyone you like."),
        VipEntity(R.mipmap.icon_white_crown, R.drawable.icon_vip_card_2, "Be Special",
            "Unique Design for Your Profile and Personal Ads."),
        VipEntity(R.mipmap.icon_white_lisence, R.drawable.icon_vip_card_3, "VIP Filters",
            "Find better matches with Powerful VIP Filters."),
        VipEntity(R.mipmap.icon_white_location, R.drawable.icon_vip_card_5, "Distance Control",
            "Browse Profiles and Ads from Any Distance to You."),
        VipEntity(R.mipmap.icon_white_crown, R.drawable.icon_vip_card_1, "See who interested in you",
            "Find out who visited your profile and Ads, and who liked your profile."),
        VipEntity(R.mipmap.icon_white_chat, R.drawable.icon_vip_card_2, "Are They Online",
            "Chat with Online Members and Control Your Online Status.")
    )

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_vip, null))
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes?.width = activity.getScreenWidth() / 10 * 9
        window?.attributes?.gravity = Gravity.CENTER

        paymentUtil.initConnect(activity)
        paymentUtil.setOnPayListener(object : PaymentUtil.OnPayListener<PurchaseEntity> {
            override fun onSuccess(data: PurchaseEntity) = listener.onSuccess(data)
            override fun onCancel() = listener.onCancel()
            override fun onError() = listener.onError()
            override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) {
                // A stored purchase is sent again only for the account that made it.
                if (!needToast && purchaseHistory.uid != SPUtil.getString("user_id", "")) return
                // A purchase made here closes the dialog; the screen reports it and unlocks itself.
                if (needToast && isShowing) dismiss()
                listener.reportServer(purchaseHistory, needToast)
            }
        })

        findViewById<ImageView>(R.id.mVipCloseIv).setOnClickListener { dismiss() }
        findViewById<LinearLayout>(R.id.mVipCardLl).setOnClickListener { showPage((page + 1) % cards.size) }
        termViews = listOf(
            findViewById(R.id.mVipDialogOneTv),
            findViewById(R.id.mVipDialogTwoTv),
            findViewById(R.id.mVipDialogThreeTv)
        )
        termViews.forEachIndexed { index, view -> view.setOnClickListener { selectTerm(index) } }
        findViewById<Button>(R.id.mVipDialogBuyBtn).setOnClickListener { purchase() }
        showPage(0)
    }

    override fun show() {
        showTerms()
        super.show()
    }

    /** Shows the dialog on the benefit card [page] (out-of-range pages open on the first card). */
    fun showDialog(page: Int) {
        showPage(if (page in cards.indices) page else 0)
        show()
    }

    /**
     * Sends the purchases stored on this device by the logged-in account to the server again
     * through the screen's reportServer, so one whose report was lost still reaches the server.
     */
    fun queryPurchase() {
        paymentUtil.purchaseHistoryList()
    }

    private fun showPage(index: Int) {
        page = index
        val card = cards[index]
        findViewById<LinearLayout>(R.id.mVipCardLl).setBackgroundResource(card.background)
        findViewById<ImageView>(R.id.mVipCardIconIv).setImageResource(card.icon)
        findViewById<TextView>(R.id.mVipCardTitleTv).text = card.title
        findViewById<TextView>(R.id.mVipCardContentTv).text = card.content
    }

    /** Labels the terms from the goods table: "Mixy VIP 3 Months" at 20.99 shows "3 Months $20.99". */
    private fun showTerms() {
        val goodsDao = CatchDatabase.getInstance(activity).goodsDao
        termKeys.forEachIndexed { index, key ->
            val goods = goodsDao.queryGoods(key)
            termViews[index].visibility = if (goods == null) View.GONE else View.VISIBLE
            goods?.let {
                termViews[index].text = context.getString(
                    R.string.pay_vip_term,
                    it.goodsName.substringAfter("VIP ").trim(),
                    String.format("%.2f", it.price)
                )
            }
        }
        selectTerm(term)
    }

    private fun selectTerm(index: Int) {
        term = index
        termViews.forEachIndexed { i, view -> view.isSelected = i == index }
    }

    private fun purchase() {
        val goods = CatchDatabase.getInstance(activity).goodsDao.queryGoods(termKeys[term]) ?: return
        GlobalScope.launch {
            paymentUtil.queryPurchases(goods.skuid, goods, BillingClient.SkuType.SUBS)
        }
    }
}
