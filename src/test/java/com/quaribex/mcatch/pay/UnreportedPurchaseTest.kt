package com.quaribex.mcatch.pay

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.ui.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J46: purchases stored on the device whose report was lost are sent again by the VIP gates' screens. */
@RunWith(RobolectricTestRunner::class)
class UnreportedPurchaseTest {

    @Test
    fun j46_aStoredVipPurchaseIsReportedAgainFromTheStartAndCreditedOnce() {
        val account = AppRun.loggedIn("lost@example.com")
        // as PaymentUtil stores an acknowledged 1-month VIP purchase before reporting it
        CatchDatabase.getInstance(ApplicationProvider.getApplicationContext()).purchase.insert(
            PurchaseHistoryBean(uid = account.id.toString(), orderId = "GPA.lost", purchaseToken = "lost-token",
                productId = "mixy_vip_1m", money = "10.99", type = 2, packageName = "com.quaribex.mcatch"))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<TextView>(R.id.mTabHistory).performClick()
        assertTrue(AppRun.waitUntil { account.vipEndTime > 0 && SPUtil.getBoolean("isvip") })
        val credited = account.vipEndTime

        main.pause().resume()                        // sent again on the next resume: not credited twice
        AppRun.settle(1500)
        assertEquals(credited, account.vipEndTime)
        assertTrue(AppRun.backend.state().callLog().count { it == "googlePay ${account.id}" } >= 2)
    }
}
