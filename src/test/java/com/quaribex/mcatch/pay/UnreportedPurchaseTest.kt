package com.quaribex.mcatch.pay

import com.bribenex.base.widgets.CommonDialog
import com.quaribex.mcatch.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J46: purchases stored on the device whose report was lost are sent again by the VIP gates' screens. */
@RunWith(RobolectricTestRunner::class)
class UnreportedPurchaseTest {

    @Test
    fun j46_aStoredVipPurchaseIsReportedAgainFromTheStartAndCreditedOnce() {
        val account = AppRun.loggedIn("lost@example.com")
        val main = PayRun.startWithStoredVip(account, "lost")
        val credited = account.vipEndTime

        val shown = ShadowDialog.getShownDialogs().size
        main.pause().resume()                        // sent again on the next resume: not credited twice, no dialog
        AppRun.settle(1500)
        assertEquals(credited, account.vipEndTime)
        assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it is CommonDialog })
        assertTrue(AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } >= 2)
    }
}
