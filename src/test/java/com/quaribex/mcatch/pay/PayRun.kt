/*
 * Shared steps for the payment tests, built on AppRun's waits. goodsSeeded blocks until the app's
 * goods table holds all its rows. rows forces a layout so a RecyclerView's children exist to be
 * clicked, and openFromMeTab uses it to tap a tile of the Me tab and return the activity that tile
 * started. startWithStored inserts a purchase into the device database before MainActivity starts,
 * then waits until a caller-given condition shows it credited. startWithStoredVip builds a
 * one-month VIP row for that step.
 */
package com.quaribex.mcatch.pay

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.data.protocal.bean.PurchaseHistoryBean
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.ui.app.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** What the payment tests share: the seeded goods table, and the rows of a list as shown. */
object PayRun {

    /** Waits until the app has seeded its goods (coin packs and VIP terms). */
    fun goodsSeeded() {
        val dao = CatchDatabase.getInstance(ApplicationProvider.getApplicationContext()).goodsDao
        // Six coin packs and three VIP terms make the nine rows; the assert fails the test if
        // seeding never gets there.
        assertTrue(AppRun.waitUntil { dao.queryAllGoods().size == 9 })
    }

    /** The row views of a list after it has laid out its items. */
    fun rows(list: RecyclerView): List<View> {
        // Waits until the list has attached children; an empty adapter ends the wait at once.
        AppRun.waitUntil { (list.adapter?.itemCount ?: 0) == 0 || list.childCount > 0 }
        // A list can hold items but no children until it is laid out. It is therefore measured at
        // 1080 px wide and at most 4000 px tall, then laid out at that size, and rows below 4000
        // px get no child view.
        if (list.childCount == 0 && (list.adapter?.itemCount ?: 0) > 0) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
        }
        // Only attached children are returned, so index i is the i-th row shown, which is the i-th
        // item only while the list is unscrolled.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** From the start (logged in): the Me tab, then its tile at [tile] (1 VIP, 2 coins); the screen it opens. */
    fun openFromMeTab(tile: Int): Activity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.mTabMe).performClick()
        // The tile list is looked up again on each check, since it may appear only after the tab
        // switch.
        val tiles = { main.findViewById<RecyclerView?>(R.id.mMyProfileCategoryRv) }
        // itemCount must exceed tile for that index to exist; the coin tile at 2 needs at least
        // three tiles.
        assertTrue(AppRun.waitUntil { (tiles()?.adapter?.itemCount ?: 0) > tile })
        rows(tiles()!!)[tile].performClick()
        // The !! fails the test if the tap started no activity.
        return AppRun.follow<Activity>(main)!!
    }

    /**
     * An acknowledged 1-month VIP purchase [name] stored on the device (as PaymentUtil stores it before
     * reporting it), then the start and its History tab, until the server has credited it.
     */
    fun startWithStoredVip(account: Account, name: String): ActivityController<MainActivity> =
        startWithStored(PurchaseHistoryBean(uid = account.id.toString(), orderId = "GPA.$name", purchaseToken = "$name-token",
            productId = "mixy_vip_1m", money = "10.99", type = 2, packageName = "com.quaribex.mcatch")) {
            // A credit shows in two places: the backend has set a VIP end time and the app has
            // saved isvip as true.
            account.vipEndTime > 0 && SPUtil.getBoolean("isvip")
        }

    /** [purchase] stored on the device, then the start and its History tab, until [credited]. */
    fun startWithStored(purchase: PurchaseHistoryBean, credited: () -> Boolean): ActivityController<MainActivity> {
        // The row is inserted before MainActivity is built, so it is already on the device when
        // the start begins.
        CatchDatabase.getInstance(ApplicationProvider.getApplicationContext()).purchase.insert(purchase)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<TextView>(R.id.mTabHistory).performClick()
        // Fails the test if the purchase is never credited. The controller is returned so that
        // callers can pause and resume the same MainActivity.
        assertTrue(AppRun.waitUntil(credited))
        return main
    }
}
