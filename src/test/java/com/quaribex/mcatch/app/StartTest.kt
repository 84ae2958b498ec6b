/*
 * Checks how MainActivity starts under Robolectric. With no login stored, it finishes and hands
 * over to LoginActivity, which opens on its sign-up page after contacting the server. With user_id
 * and isLogin stored in SPUtil, it stays open, shows the tabs and stores the rong token the
 * backend issues for that account. The app's goods table fills with nine rows, and running
 * onCreate again adds none.
 */
package com.quaribex.mcatch.app

import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.db.CatchDatabase
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun withoutStoredLoginTheStartOpensTheLoginScreen() {
        AppRun.backend
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        val login = AppRun.follow<LoginActivity>(main)
        assertTrue(login is LoginActivity)
        AppRun.settle()
        val pager = login!!.findViewById<ViewPager>(R.id.login_vapger)
        assertEquals(2, pager.adapter!!.count)
        // first run: the sign-up page
        assertEquals(1, pager.currentItem)
        // The backend's call log shows that the server was contacted with touchServer.
        assertTrue(AppRun.backend.state().callLog().any { it.startsWith("touchServer") })
    }

    @Test
    fun withStoredLoginTheStartShowsTheTabsAndConnectsTheIm() {
        val account = AppRun.backend.state().createAccount("start@example.com", "secret1", "Starter")
        SPUtil.putString("user_id", account.id.toString())
        SPUtil.putBoolean("isLogin", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(main.isFinishing)
        assertNotNull(main.findViewById(R.id.mTabHome))
        // The token arrives asynchronously, so the test waits until it is stored before comparing
        // it with the backend's.
        assertTrue(AppRun.waitUntil { SPUtil.getString("rong_token", "").isNotEmpty() })
        assertEquals(AppRun.backend.state().rongToken(account.id), SPUtil.getString("rong_token", ""))
    }

    @Test
    fun theGoodsTableIsSeededOnce() {
        val app = ApplicationProvider.getApplicationContext<AMixyApp>()
        val goodsDao = CatchDatabase.getInstance(app).goodsDao
        // The table is filled asynchronously, so the test waits until it has nine rows.
        assertTrue(AppRun.waitUntil { goodsDao.queryAllGoods().size == 9 })
        // A second onCreate leaves the count at 9, and 3mVip maps to its SKU.
        app.onCreate()
        AppRun.settle()
        assertEquals(9, goodsDao.queryAllGoods().size)
        assertEquals("mixy_vip_3m", goodsDao.queryGoods("3mVip").skuid)
    }
}
