/*
 * Robolectric tests of purchases left on the device without a server record. Each test stores a
 * purchase row, starts the app and waits until the backend credits it. It then triggers one more
 * report and checks that nothing is credited twice and that no CommonDialog appears. The VIP case
 * repeats the report by pausing and resuming MainActivity, while the coin case does it by opening
 * the coin screen from the Me tab.
 */
package com.quaribex.mcatch.pay

import android.widget.TextView
import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Purchases stored on the device whose report was lost are sent again by the VIP gates' screens. */
@RunWith(RobolectricTestRunner::class)
class UnreportedPurchaseTest {

    @Test
    fun aStoredVipPurchaseIsReportedAgainFromTheStartAndCreditedOnce() {
        val account = AppRun.loggedIn("lost@example.com")
        val main = PayRun.startWithStoredVip(account, "lost")
        // This is the end time after the first credit; a second credit would move it.
        val credited = account.vipEndTime

        val shown = ShadowDialog.getShownDialogs().size
        main.pause().resume()                        // sent again on the next resume: not credited twice, no dialog
        AppRun.settle(1500)
        assertEquals(credited, account.vipEndTime)
        assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it is CommonDialog })
        // At least two reports reached the backend, from the start and from the resume, so the
        // unchanged end time shows the repeat credited nothing.
        assertTrue(AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } >= 2)
    }

    @Test
    fun aStoredCoinPurchaseIsCreditedOnceAtTheNextStartWithNoDialog() {
        val account = AppRun.loggedIn("lostcoins@example.com")
        val shown = ShadowDialog.getShownDialogs().size
        PayRun.startWithStored(PurchaseHistoryBean(uid = account.id.toString(), orderId = "GPA.coins",  // as PaymentUtil stores it: paw, no type
            purchaseToken = "coins-token", productId = "mixy_coins_1000", money = "38.99", paw = 1000,
            packageName = "com.quaribex.mcatch")) { account.coins == 1000 }
        // Counts this account's googlePay reports; sent is taken after the first credit, so only
        // later reports raise it.
        val pays = { AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } }
        val sent = pays()

        val screen = PayRun.openFromMeTab(2)        // a later start sends it again: nothing more is credited
        assertTrue(AppRun.waitUntil { pays() > sent })
        AppRun.settle(1500)
        // Both the screen and the account show 1000, not 2000.
        assertEquals("1000", screen.findViewById<TextView>(R.id.mMyPawTv).text.toString())
        assertEquals(1000, account.coins)
        assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it is CommonDialog })
    }
}
