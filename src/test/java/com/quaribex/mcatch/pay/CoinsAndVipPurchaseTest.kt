/*
 * Robolectric tests that drive the coin and VIP purchase screens end to end against the test
 * billing client and the in-process backend. Each test logs an account in, waits for the goods
 * table to be seeded, and opens its screen from a tile of the Me tab. It first taps buy with no
 * approval, so the purchase flow is left unpaid. It then approves the next purchase of one SKU and
 * taps again. Results are read both from the screen and from the backend: the account's coins or
 * VIP end time, and the backend's call log of googlePay reports.
 */
package com.quaribex.mcatch.pay

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.me.MyPawActivity
import com.quaribex.mcatch.ui.me.MyVipCenterActivity
import com.quaribex.mcatch.widget.BottomActionBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Buying coins and buying VIP: unpaid by default; a test-approved purchase is reported and credited. */
@RunWith(RobolectricTestRunner::class)
class CoinsAndVipPurchaseTest {

    /**
     * Runs after every test, so an approval that a test set but never used, or other store state
     * it left, cannot carry into the next test.
     */
    @After
    fun freshStore() = BillingClient.resetForTest()

    @Test
    fun theCoinGridSellsPacksAndOnlyAPaidPurchaseAddsCoins() {
        val account = AppRun.loggedIn("coins@example.com")
        PayRun.goodsSeeded()
        // Tile 2 of the Me tab opens the coin screen; the cast fails the test if the tile order
        // changes.
        val screen = PayRun.openFromMeTab(2) as MyPawActivity
        val grid = screen.findViewById<RecyclerView>(R.id.mPawRv)
        assertTrue(AppRun.waitUntil { grid.adapter!!.itemCount == 6 })
        val first = PayRun.rows(grid)[0]
        assertEquals("100", first.findViewById<TextView>(R.id.mPawNewCountTv).text.toString())
        assertEquals("$6.99", first.findViewById<TextView>(R.id.mMoneyTv).text.toString())

        first.performClick()                       // nobody pays: the flow ends cancelled
        AppRun.settle(1500)
        assertEquals(0, account.coins)
        // The backend logs each report as "googlePay <id>", so its absence shows that the
        // cancelled flow never reached the server.
        assertFalse(AppRun.backend.state().callLog().contains("googlePay ${account.id}"))

        // The approved SKU has to match the first row's 100-coin pack, so both the balance shown
        // and the account become 100.
        BillingClient.approveNextPurchaseForTest("mixy_coin_100")
        PayRun.rows(grid)[0].performClick()
        val balance = screen.findViewById<TextView>(R.id.mMyPawTv)
        assertTrue(AppRun.waitUntil { balance.text.toString() == "100" })
        assertEquals(100, account.coins)
        assertTrue(AppRun.backend.state().callLog().contains("googlePay ${account.id}"))

        // These counts are taken before the reopen, so the checks below see only the reports and
        // dialogs that the new MainActivity causes.
        val sent = AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" }
        val shown = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(MainActivity::class.java).setup()   // reopened: the VIP screens send the coins again
        assertTrue(AppRun.waitUntil { AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } > sent })
        AppRun.settle(1500)
        // A report the server has already credited must raise no CommonDialog and add no coins:
        // the balance stays 100 rather than reaching 200.
        assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it is CommonDialog })
        assertEquals(100, account.coins)
    }

    @Test
    fun theVipCentreSellsTermsAndOnlyAPaidPurchaseMakesVip() {
        val account = AppRun.loggedIn("vip@example.com")
        PayRun.goodsSeeded()
        // Tile 1 of the Me tab opens the VIP centre.
        val screen = PayRun.openFromMeTab(1) as MyVipCenterActivity
        val texts = AppRun.texts(screen.window.decorView)
        assertTrue(texts.containsAll(listOf("1 Month\n$10.99", "3 Months\n$20.99", "6 Months\n$34.99")))
        val getVip = screen.findViewById<BottomActionBar>(R.id.mActionBarView).findViewById<TextView>(R.id.bab_right)

        getVip.performClick()                      // nobody pays
        AppRun.settle(1500)
        assertFalse(account.isVip(AppRun.backend.state().now()))
        assertFalse(SPUtil.getBoolean("isvip"))

        // The 3-month term is selected when the screen opens, so tapping the right button of the
        // action bar buys it without a term being picked first.
        BillingClient.approveNextPurchaseForTest("mixy_vip_3m")   // 3 months is chosen first
        getVip.performClick()
        assertTrue(AppRun.waitUntil { screen.isFinishing })
        // Result code 1 is Activity.RESULT_FIRST_USER, which the VIP centre sets as it finishes
        // after the paid purchase.
        assertEquals(1, shadowOf(screen).resultCode)
        assertTrue(SPUtil.getBoolean("isvip"))
        val now = AppRun.backend.state().now()
        // Three months are checked as 89 to 90 days on the backend's clock, that is, now +
        // 7,689,600 to now + 7,776,000 seconds, which leaves a day of slack.
        assertTrue(account.vipEndTime in now + 89 * 86400..now + 90 * 86400)

        // A freshly built VIP centre must show the expiry line, which proves the VIP state
        // outlives the screen that bought it.
        val again = Robolectric.buildActivity(MyVipCenterActivity::class.java).setup().get()
        assertTrue(again.findViewById<TextView>(R.id.mVipTimeTv).text.startsWith("expiration time:"))
    }
}
