package com.quaribex.mcatch.pay

import com.quaribex.mcatch.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J46: purchases stored on the device whose report was lost are sent again by the VIP gates' screens. */
@RunWith(RobolectricTestRunner::class)
class UnreportedPurchaseTest {

    @Test
    fun j46_aStoredVipPurchaseIsReportedAgainFromTheStartAndCreditedOnce() {
        val account = AppRun.loggedIn("lost@example.com")
        val main = PayRun.startWithStoredVip(account, "lost")
        val credited = account.vipEndTime

        main.pause().resume()                        // sent again on the next resume: not credited twice
        AppRun.settle(1500)
        assertEquals(credited, account.vipEndTime)
        assertTrue(AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } >= 2)
    }
}
