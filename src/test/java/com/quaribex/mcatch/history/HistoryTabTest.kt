package com.quaribex.mcatch.history

import android.app.Application
import android.os.Looper
import android.widget.PopupWindow
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.Constants.CatchCache
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.TabsFragmentAdapter
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The History tab from MainActivity's start: likes and visits both ways, ad views,
 * the VIP gate of "liked me" and the unread red dot.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {

    /**
     * A getter, so every use asks AppRun.backend for its state again instead of keeping one
     * captured instance.
     */
    private val state get() = AppRun.backend.state()
    /**
     * Stays null until start runs, so closeMain's safe calls do nothing for a test that never
     * started MainActivity; a second start replaces it, leaving only the latest activity to
     * closeMain.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
        // Reset after every test so that an unread flag raised during one test's run cannot
        // satisfy or break the red-dot checks of the next.
        CatchCache.IS_UNREAD = false
    }

    /** Runs the main looper with its clock moving (the lists load 300 ms after they show). */
    private fun pump(condition: () -> Boolean): Boolean {
        // At most 150 rounds of 100 ms looper time, which is 15 s of virtual clock; the condition
        // is checked only after each round, never before the first.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            // Idling moves only the main looper's virtual clock, so this real pause gives other
            // threads, such as the backend answering a request, time to post their results.
            Thread.sleep(20)
        }
        // A false result lets every caller wrap pump in assertTrue instead of hanging when the
        // condition never holds.
        return false
    }

    private fun start(): MainActivity {
        // setup() drives the activity through create, start and resume, and the controller is kept
        // so that closeMain or a later test step can finish it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    private fun openHistory(main: MainActivity): ViewPager {
        // The pager belongs to the tab's content, which exists only after the tab is chosen, so
        // the lookup is retried under pump rather than done once.
        main.findViewById<View>(R.id.mTabHistory).performClick()
        assertTrue(pump { main.findViewById<ViewPager?>(R.id.mHistoryVp) != null })
        return main.findViewById(R.id.mHistoryVp)
    }

    /** The view of page [index] once it shows; the texts of its list once they satisfy [ready]. */
    private fun showPage(pager: ViewPager, index: Int, ready: (List<String>) -> Boolean): View {
        pager.currentItem = index
        // A lambda rather than a value: the fragment's view stays null until the pager creates the
        // page, so it must be read again on every poll.
        val page = { (pager.adapter as TabsFragmentAdapter).getItem(index).view }
        assertTrue("page $index: ${page()?.let { AppRun.texts(it) }}",
                pump { page()?.let { ready(AppRun.texts(it)) } == true })
        // Non-null here, because pump only returned true after ready ran on a non-null view.
        return page()!!
    }

    /**
     * The application shadow reports the last PopupWindow shown anywhere in the app, which is the
     * one the last click opened.
     */
    private fun latestPopup(): PopupWindow =
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow

    /**
     * All six pages use the same list id, so one lookup serves every page.
     */
    private fun rows(page: View): RecyclerView = page.findViewById(R.id.mLikeOrBrowseRv)

    /**
     * The nanoTime suffix keeps addresses distinct, because tests share one backend for the whole
     * run.
     */
    private fun user(name: String): Account = state.createAccount("$name.${System.nanoTime()}@example.com", "secret1", name)

    @Test
    fun likesAndVisitsListBothWaysAndRemovingAVisitDeletesIt() {
        val me = AppRun.loggedIn("j30.${System.nanoTime()}@example.com", "Jo")
        val ann = user("Ann")
        val bob = user("Bob")
        val cid = user("Cid")
        state.like(ann.id, me.id, 1)
        // A third argument of 0 goes with the profile-visit pages (1 and 3); the ad test passes an
        // ad id in this place instead.
        state.addVisit(ann.id, me.id, 0)
        state.like(me.id, bob.id, 1)
        state.addVisit(me.id, bob.id, 0)
        state.addVisit(me.id, cid.id, 0)
        val pager = openHistory(start())

        showPage(pager, 0) { texts -> texts.any { it.startsWith("Ann liked you /") } }
        showPage(pager, 1) { texts -> texts.any { it.startsWith("Ann viewed your profile /") } }
        showPage(pager, 2) { texts -> texts.contains("Bob") && texts.any { it.startsWith("you liked this user /") } }
        // Waits for both names so that both rows exist before the row search below picks Bob's.
        val visited = showPage(pager, 3) { texts -> texts.containsAll(listOf("Cid", "Bob")) }

        // long-press Bob's row, then "Remove from history"
        val bobRow = (0 until rows(visited).childCount).map { rows(visited).getChildAt(it) }
                .first { AppRun.texts(it).contains("Bob") }
        // The long press on a visit row opens a PopupWindow whose only checked entry is the remove
        // action.
        bobRow.performLongClick()
        val popup = latestPopup()
        assertEquals("Remove from history", popup.contentView.findViewById<TextView>(R.id.mRemoveTv).text.toString())
        popup.contentView.findViewById<View>(R.id.mRemoveTv).performClick()
        // The same page view is polled, so the row must disappear in place, with no need to select
        // the page again.
        assertTrue(pump { AppRun.texts(visited).let { it.contains("Cid") && !it.contains("Bob") } })
        // single() also asserts that exactly one visit to Bob exists; only Bob's visit gains the
        // flag, and Cid's stays unflagged.
        assertTrue(state.visits().single { it.toUid == bob.id }.deletedByVisitor)
        assertFalse(state.visits().single { it.toUid == cid.id }.deletedByVisitor)
    }

    @Test
    fun removingTheLastVisitEmptiesTheList() {
        val me = AppRun.loggedIn("j30e.${System.nanoTime()}@example.com", "Jo")
        state.addVisit(me.id, user("Cid").id, 0)
        // Cid is the only visit, so child 0 below is Cid's row.
        val visited = showPage(openHistory(start()), 3) { texts -> texts.contains("Cid") }
        rows(visited).getChildAt(0).performLongClick()
        latestPopup().contentView.findViewById<View>(R.id.mRemoveTv).performClick()
        // When the last row is removed, the page must show its empty-state text.
        assertTrue(pump { AppRun.texts(visited).let { it.contains("Nothing here yet") && !it.contains("Cid") } })
    }

    @Test
    fun adViewsListWhoViewedMyAdsAndTheAdsIViewedAndRemovingOneForgetsIt() {
        val me = AppRun.loggedIn("j31.${System.nanoTime()}@example.com", "Jo")
        val ann = user("Ann")
        // The ads are created first because their ids are the third argument of addVisit, which
        // ties each visit to an ad.
        val myAd = state.addAd(me.id).apply { title = "Tennis partner" }
        val hiking = state.addAd(ann.id).apply { title = "Hiking buddy"; content = "Alps in May" }
        val chess = state.addAd(ann.id).apply { title = "Chess club"; content = "Tuesdays" }
        state.addVisit(ann.id, me.id, myAd.id)
        state.addVisit(me.id, ann.id, hiking.id)
        state.addVisit(me.id, ann.id, chess.id)
        val pager = openHistory(start())

        showPage(pager, 4) { texts -> texts.any { it.startsWith("Ann viewed your ads /") } }
        val viewed = showPage(pager, 5) { texts -> texts.containsAll(listOf("Hiking buddy", "Chess club")) }

        val chessRow = (0 until rows(viewed).childCount).map { rows(viewed).getChildAt(it) }
                .first { AppRun.texts(it).contains("Chess club") }
        // On ad rows the popup opens from the row's more icon, not from a long press as on visit
        // rows.
        chessRow.findViewById<View>(R.id.mPublishAdsMoreIv).performClick()
        latestPopup().contentView.findViewById<View>(R.id.mRemoveTv).performClick()
        assertTrue(pump { AppRun.texts(viewed).let { it.contains("Hiking buddy") && !it.contains("Chess club") } })
        // gone from my history only: Ann's ad stays
        assertFalse(state.ad(chess.id).deleted)
        // Every visit of the Chess ad is flagged as deleted by the visitor, while the ad itself
        // stays live.
        assertTrue(state.visits().filter { it.cid == chess.id }.all { it.deletedByVisitor })
    }

    @Test
    fun adViewListsEmptyOnAPullToRefreshWhenTheirOnlyUserDeletesHerAccount() {
        val me = AppRun.loggedIn("j31e.${System.nanoTime()}@example.com", "Jo")
        val ann = user("Ann")
        state.addVisit(ann.id, me.id, state.addAd(me.id).id)
        state.addVisit(me.id, ann.id, state.addAd(ann.id).apply { title = "Hiking buddy" }.id)
        val pager = openHistory(start())
        val viewers = showPage(pager, 4) { texts -> texts.any { it.startsWith("Ann viewed your ads /") } }
        val viewed = showPage(pager, 5) { texts -> texts.contains("Hiking buddy") }

        // The account is deleted only after both lists have loaded, so only a refresh can change
        // what they show.
        ann.deleted = true
        for (page in listOf(viewers, viewed)) {
            // The refresh layout's id comes from a different R class than the rest of this file.
            AppRun.pullDown(page.findViewById(com.mixy.personals.R.id.mSmartRefreshLayout))
            // Each page must both show the empty text and have no line left that starts with Ann
            // or reads Hiking buddy.
            assertTrue(pump { AppRun.texts(page).let { it.contains("Nothing here yet") && it.none { t -> t.startsWith("Ann") || t == "Hiking buddy" } } })
        }
    }

    @Test
    fun likedMeStaysBlurredAndUntappableUntilVip() {
        val me = AppRun.loggedIn("gate.${System.nanoTime()}@example.com", "Jo")
        val ann = user("Ann")
        val gone = user("Gone")
        state.like(ann.id, me.id, 1)
        state.like(gone.id, me.id, 1)
        // Gone's like stays in the state while the account is deleted; that like is what brings up
        // the note checked below.
        gone.deleted = true
        val main = start()
        var likedMe = showPage(openHistory(main), 0) { texts -> texts.contains("Ann") }
        assertEquals(View.VISIBLE, likedMe.findViewById<View>(R.id.mVipAccessCl).visibility)
        // a like from a removed profile: the FAQ note shows
        assertEquals(View.VISIBLE, likedMe.findViewById<View>(R.id.mNotificationTV).visibility)
        rows(likedMe).getChildAt(0).performClick()
        // A null next activity proves that tapping the blurred row started nothing.
        assertNull(shadowOf(main).nextStartedActivity)

        // as a VIP (a new start), the list is open and a row opens the profile
        controller?.pause()?.stop()?.destroy()
        me.vipEndTime = state.now() + 86400   // the start reads VIP from the server's profile
        // The local flag is set alongside the server's vipEndTime, so both sources read VIP on the
        // new start.
        SPUtil.putBoolean("isvip", true)
        val vipMain = start()
        likedMe = showPage(openHistory(vipMain), 0) { texts -> texts.contains("Ann") }
        assertEquals(View.GONE, likedMe.findViewById<View>(R.id.mVipAccessCl).visibility)
        rows(likedMe).getChildAt(0).performClick()
        val next = shadowOf(vipMain).nextStartedActivity
        assertEquals(ChatMatchProfileActivity::class.java.name, next.component!!.className)
        // The profile receives the liker's id as a string extra.
        assertEquals(ann.id.toString(), next.getStringExtra("cuid"))
    }

    @Test
    fun theRedDotShowsNewFootprintsAndClearsWhenAVipSeesThem() {
        val me = AppRun.loggedIn("dot.${System.nanoTime()}@example.com", "Jo")
        val ann = user("Ann")
        state.addVisit(ann.id, me.id, 0)
        state.like(me.id, ann.id, 1)
        val main = start()
        val historyTab = main.findViewById<TextView>(R.id.mTabHistory)
        // compoundDrawables holds left, top, right and bottom; index 2 is the red dot, polled
        // because it appears only after the start has loaded.
        assertTrue(pump { historyTab.compoundDrawables[2] != null })

        // a non-VIP sees the list, the dot stays (the lists only report VIP views)
        val pager = openHistory(main)
        // Viewing a page as a non-VIP leaves the dot in place.
        showPage(pager, 1) { texts -> texts.contains("Ann") }
        assertNotNull(historyTab.compoundDrawables[2])

        // Only the local flag changes, with no restart; the next page shown is then reported as a
        // VIP view.
        SPUtil.putBoolean("isvip", true)
        showPage(pager, 2) { texts -> texts.contains("Ann") }
        assertTrue(pump { historyTab.compoundDrawables[2] == null })
        // The server's read mark must catch up with its latest event sequence, which is what
        // clears the dot.
        assertTrue(pump { state.account(me.id).footReadSeq == state.eventSeq() })
        assertFalse(CatchCache.IS_UNREAD)
    }
}
