/*
 * Robolectric tests of the rules under the payment screens, driven through VipDialog,
 * PayPawPopWindow and MeRepository rather than whole screens. A listener records what PaymentUtil
 * hands back: each purchase passed to reportServer, and each cancel. The tests check several
 * rules. Each VIP term reaches the server with its own purchase type and is stored on the device,
 * and a stored but expired subscription is refused without an error dialog. A coin pack reports
 * the coins of its SKU, and the server credits a token once, by its product, and only for the
 * account that owns it.
 */
package com.quaribex.mcatch.pay

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.bribenex.base.rx.BaseException
import com.bribenex.base.widgets.CommonDialog
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.ApiException
import com.quaribex.mcatch.backend.PayApi
import com.quaribex.mcatch.data.protocal.bean.PawPriceBean
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.db.entity.PurchaseEntity
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.utils.PaymentUtil
import com.quaribex.mcatch.widget.dialog.PayPawPopWindow
import com.quaribex.mcatch.widget.dialog.VipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rules the payment jobs rest on: purchase type mapping, SKU to coins, the server's checks. */
@RunWith(RobolectricTestRunner::class)
class PayRulesTest {

    /** What a screen hears from PaymentUtil. */
    private class Heard : PaymentUtil.OnPayListener<PurchaseEntity> {
        /**
         * Every purchase handed to reportServer is kept in order; tests match the entries by
         * productId and check their type.
         */
        val reported = mutableListOf<PurchaseHistoryBean>()
        /**
         * A test waits on this count to know that an unpaid flow has ended.
         */
        var cancels = 0
        override fun onSuccess(data: PurchaseEntity) {}
        override fun onCancel() { cancels++ }
        override fun onError() {}
        override fun reportServer(purchaseHistory: PurchaseHistoryBean, needToast: Boolean) { reported += purchaseHistory }
    }

    @After
    fun freshStore() = BillingClient.resetForTest()

    @Test
    fun vipTermsMapToTheirPurchaseTypesAndTheGateOpensOnTheRightCard() {
        AppRun.loggedIn("mapping@example.com")
        PayRun.goodsSeeded()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = Heard()
        val dialog = VipDialog(host, heard)
        // The title check proves that argument 3 opens the dialog on the distance-control card.
        dialog.showDialog(3)                         // the distance gate
        assertEquals("Distance Control", dialog.findViewById<TextView>(R.id.mVipCardTitleTv).text.toString())
        val buy = dialog.findViewById<View>(R.id.mVipDialogBuyBtn)
        val stored = CatchDatabase.getInstance(host).purchase
        val storedBefore = stored.queryList().size   // the app's database outlives a test

        buy.performClick()                           // unpaid: cancelled, nothing stored
        assertTrue(AppRun.waitUntil { heard.cancels == 1 })
        // A cancelled purchase adds no row, so the table keeps the size it had before.
        assertEquals(storedBefore, stored.queryList().size)

        // Each term view is mapped to the SKU it should buy and the purchase type it should
        // report. The one-month view gives mixy_vip_1m as type 2, and the view with id
        // mVipDialogThreeTv gives mixy_vip_6m as type 4.
        val expected = mapOf(R.id.mVipDialogOneTv to ("mixy_vip_1m" to 2), R.id.mVipDialogThreeTv to ("mixy_vip_6m" to 4))
        expected.forEach { (term, skuAndType) ->
            dialog.show()
            dialog.findViewById<View>(term).performClick()
            // The approval is set after the term is chosen and just before buy, so only that one
            // flow is paid.
            BillingClient.approveNextPurchaseForTest(skuAndType.first)
            buy.performClick()
            assertTrue(AppRun.waitUntil { heard.reported.any { it.productId == skuAndType.first } })
            assertEquals(skuAndType.second, heard.reported.last().type)
            assertFalse(dialog.isShowing)
        }
        // Each paid term stores one purchase row, two in all.
        assertEquals(storedBefore + 2, stored.queryList().size)
        dialog.queryPurchase()                       // this account's stored purchases (only) go out again
        // drop(2) skips the two live reports, leaving the resent rows in stored order. Any resent
        // row of another test's account would break this equality.
        assertEquals(listOf("mixy_vip_1m", "mixy_vip_6m"), heard.reported.drop(2).map { it.productId })
    }

    @Test
    fun aStoredSubscriptionWhoseTimeHasEndedIsRefusedAndVipStaysOff() {
        val account = AppRun.loggedIn("ended@example.com")
        val state = AppRun.backend.state()
        // This returns only once the stored month is credited, so a VIP end time exists before the
        // clock is moved past it.
        val main = PayRun.startWithStoredVip(account, "ended")
        AppRun.settle(1500)                               // the tabs' profile loads of the start have answered
        // The clock offset is undone in finally, so a failing assert cannot leave later tests a
        // month ahead.
        try {
            state.setClockOffsetSeconds(31 * 86400L)     // the month bought is over
            SPUtil.putBoolean("isvip", false)             // as the profile then says
            // These counts are taken now, so the checks below see only the traffic and dialogs
            // caused by the resume.
            val sent = state.callLog().size
            val shown = ShadowDialog.getShownDialogs().size
            main.pause().resume()                         // the stored purchase goes out again: refused, silently
            assertTrue(AppRun.waitUntil { state.callLog().drop(sent).contains("googlePay ${account.id}") })
            AppRun.settle(1500)
            assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it is CommonDialog })
            // The refused report must not turn isvip back on.
            assertFalse(SPUtil.getBoolean("isvip"))
        } finally {
            state.setClockOffsetSeconds(0)
        }
    }

    @Test
    fun aCoinPackIsCreditedWithTheCoinsOfItsSku() {
        AppRun.loggedIn("sku@example.com")
        PayRun.goodsSeeded()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val heard = Heard()
        val pop = PayPawPopWindow(host)
        pop.setOnPaymentListener(host, heard)
        pop.setData(listOf(PawPriceBean(500, 20.99f), PawPriceBean(2000, 62.99f)))
        pop.showPop(host, host.window.decorView)
        // Row 1 is the 2000-coin pack, and the SKU approved next belongs to it.
        PayRun.rows(pop.contentView.findViewById<RecyclerView>(R.id.mPayPawListRv))[1].performClick()
        BillingClient.approveNextPurchaseForTest("mixy_coins_2000")
        pop.contentView.findViewById<View>(R.id.mGetPawBtn).performClick()
        assertTrue(AppRun.waitUntil { heard.reported.isNotEmpty() })
        // The report carries the pack's 2000 coins, and its type is left null, unlike the VIP
        // terms, which report 2 or 4.
        assertEquals(2000, heard.reported[0].paw)
        assertNull(heard.reported[0].type)
    }

    @Test
    fun theServerCreditsAPurchaseOnceAndOnlyAsItsProduct() {
        val buyer = AppRun.loggedIn("buyer@example.com")
        val repo = MeRepository()
        // Sends one googlePay report and waits for it. It returns the msgCode of the BaseException
        // the call failed with, or null on success. The arguments are the package, SKU, token, a
        // fixed "1", the purchase type, an order id and the coins.
        fun pay(sku: String, token: String, type: Int, paw: Int): Int? {
            val call = repo.googlePay("com.quaribex.mcatch", sku, token, "1", type, "GPA.1", paw).test()
            call.await()
            return (call.errors().firstOrNull() as BaseException?)?.msgCode
        }
        // The server goes by the SKU, not by the type or coins sent: mixy_coin_100 sent as type 2
        // with 0 coins still credits 100.
        assertNull(pay("mixy_coin_100", "t1", 2, 0))                                      // coins sent as VIP: the pack's coins
        // Token t1 is already credited, so even a claim of 2000 coins adds nothing and the balance
        // stays 100.
        assertNull(pay("mixy_coin_100", "t1", 1, 2000))                                   // sent again: not twice
        assertEquals(100, buyer.coins)
        // Type 4 belongs to the six-month term in the dialog test, yet mixy_vip_1m gives about 30
        // days: 2,505,600 to 2,592,000 seconds past now.
        assertNull(pay("mixy_vip_1m", "t2", 4, 0))                                        // a wrong term: the product's month
        val now = AppRun.backend.state().now()
        assertTrue(buyer.vipEndTime in now + 29 * 86400..now + 30 * 86400)

        AppRun.loggedIn("other@example.com")
        // Another logged-in account replaying the buyer's token is refused with NOT_ALLOWED.
        assertEquals(ApiException.NOT_ALLOWED, pay("mixy_coin_100", "t1", 1, 100))
        // The stored user id is set back to the buyer, whose coins the share calls below are
        // checked against.
        SPUtil.putString("user_id", buyer.id.toString())
        repo.shareAppCallback().test().await()
        repo.shareAppCallback().test().await()                                             // once a day
        // Two share callbacks on the same day add SHARE_APP_PAW only once.
        assertEquals(100 + PayApi.SHARE_APP_PAW, buyer.coins)
        assertEquals("0", repo.getFreePaw().blockingFirst().is_shareApp)
    }
}
