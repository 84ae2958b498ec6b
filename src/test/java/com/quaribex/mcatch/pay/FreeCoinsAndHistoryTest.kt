/*
 * Robolectric tests of earning free coins by sharing the app, and of the coin history screen. The
 * share test signs a Facebook user in, taps the share-app row of the free list, picks Facebook in
 * the popup share sheet, and waits for the balance to reach 10. The history test writes two
 * entries straight into the backend state. It then expects the history list to show them newest
 * first, with signed amounts.
 */
package com.quaribex.mcatch.pay

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.LoginManager
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.PayApi
import com.quaribex.mcatch.ui.me.MyPawActivity
import com.quaribex.mcatch.ui.me.PawHistoryActivity
import com.quaribex.mcatch.widget.BottomActionBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Free coins for sharing the app, and the coin history. */
@RunWith(RobolectricTestRunner::class)
class FreeCoinsAndHistoryTest {

    /**
     * Clears any Facebook sign-in a test made, so the next test starts signed out.
     */
    @After
    fun signOut() = LoginManager.signOutForTest()

    @Test
    fun sharingTheAppOnFacebookEarnsTheFreeCoins() {
        val account = AppRun.loggedIn("sharer@example.com")
        // The Facebook user is signed in before the coin screen is built, because the share goes
        // out through the Facebook option of the share sheet.
        LoginManager.signInForTest("fb-sharer", null)
        val screen = Robolectric.buildActivity(MyPawActivity::class.java).setup().get()
        val free = screen.findViewById<RecyclerView>(R.id.mFreePawRv)
        assertTrue(AppRun.waitUntil { free.adapter!!.itemCount == 2 })
        val shareApp = PayRun.rows(free)[0]
        assertEquals("+10 Coins", shareApp.findViewById<TextView>(R.id.mPawNewCountTv).text.toString())

        shareApp.performClick()
        // The share sheet is a PopupWindow, so it is read from the application's shadow rather
        // than from the activity's view tree.
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        sheet.contentView.findViewById<android.view.View>(R.id.mShareFacebookIv).performClick()
        val balance = screen.findViewById<TextView>(R.id.mMyPawTv)
        assertTrue(AppRun.waitUntil { balance.text.toString() == "10" })
        assertEquals(10, account.coins)
        // The credit must also appear in the backend's coin log as a share-app entry for this
        // account, not only in the balance.
        assertTrue(AppRun.backend.state().coinLog().any { it.uid == account.id && it.type == PayApi.LOG_SHARE_APP })
    }

    @Test
    fun theHistoryListsTheCoinLogNewestFirst() {
        val account = AppRun.loggedIn("spender@example.com")
        val state = AppRun.backend.state()
        // Two entries are added directly: +200 as a recharge, then -30 for topping a post, so the
        // spend is the newer of the two.
        state.addCoins(account.id, 200, PayApi.LOG_RECHARGE)
        state.addCoins(account.id, -30, PayApi.LOG_TOP_POST)
        val pawScreen = Robolectric.buildActivity(MyPawActivity::class.java).setup().get()
        // The right button of the bottom action bar opens the history screen.
        pawScreen.findViewById<BottomActionBar>(R.id.mBottomActionBar).findViewById<TextView>(R.id.bab_right).performClick()
        val history = AppRun.follow<PawHistoryActivity>(pawScreen) as PawHistoryActivity
        val list = history.findViewById<RecyclerView>(R.id.mHistoryPawRv)
        assertTrue(AppRun.waitUntil { list.adapter!!.itemCount == 2 })
        val rows = PayRun.rows(list).map {
            it.findViewById<TextView>(R.id.mGetPawMethodTv).text.toString() + " " +
                it.findViewById<TextView>(R.id.mPawTv).text.toString()
        }
        // The later -30 entry comes first, and a credit is shown with an explicit + sign.
        assertEquals(listOf("Top post -30", "Recharge +200"), rows)
    }
}
