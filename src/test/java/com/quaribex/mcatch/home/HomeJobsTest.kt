/*
 * Drives the Home tab of a logged-in MainActivity under Robolectric against the shared in-process
 * backend. The tab has a card stack (HomeCardsFragment with StackAdapter), a list
 * (HomeListFragment with HomeListAdapter), a filter popup stored through Hawk under a per-user
 * key, the full profile screen, report and block, and the chat gate. Before each test,
 * onlyThisTestsPeople marks every other live account deleted and othersBack restores them
 * afterwards, so that cards and list hold only the people a test creates; the order assertions
 * rely on this. Views are reached through helpers: pass advances looper time, tap clicks and then
 * passes, and AppRun.waitUntil covers server answers. RecyclerViews are measured and laid out by
 * hand so that view holders exist to be clicked.
 */
package com.quaribex.mcatch.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.utils.SPUtil
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.adapter.HomeListAdapter
import com.quaribex.mcatch.adapter.StackAdapter
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.Block
import com.quaribex.mcatch.backend.Like
import com.quaribex.mcatch.data.protocal.entity.UseListReqEntity
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.chat.ChatMatchProfileActivity
import com.quaribex.mcatch.ui.home.HomeCardsFragment
import com.quaribex.mcatch.ui.home.HomeFilterTagsActivity
import com.quaribex.mcatch.ui.home.HomeFragment
import com.quaribex.mcatch.ui.home.HomeListFragment
import com.quaribex.mcatch.ui.home.HomeReportReasonActivity
import com.quaribex.mcatch.widget.BottomActionBar
import com.quaribex.mcatch.widget.SwipeRefreshRecyclerLayout
import com.quaribex.mcatch.widget.dialog.VipDialog
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The Home tab from the app's start (logged in): cards, list, filter, profile, report/block, chat gate. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * A getter, so every use reads AppRun.backend.state() again.
     */
    private val state get() = AppRun.backend.state()
    /**
     * Assigned in onlyThisTestsPeople after the others are hidden, so the test user stays visible.
     */
    private lateinit var me: Account

    /**
     * Only the accounts this class hid; othersBack restores exactly these and no others.
     */
    private var hidden: List<Account> = emptyList()

    @Before
    fun onlyThisTestsPeople() {
        // the server is shared by the test classes of this run: their users would crowd the cards,
        // so they are out of sight while this test runs
        synchronized(AppRun.backend.state()) {
            // Only accounts that are live are recorded, so accounts that were deleted on purpose
            // (as by another test) are not revived in othersBack.
            hidden = state.accounts().filter { !it.deleted }
            hidden.forEach { it.deleted = true }
        }
        me = AppRun.loggedIn("home${System.nanoTime()}@example.com", "Me")
        // The photo is set both on the server profile and in SPUtil, because the start reads the
        // server's value.
        me.photo = AppRun.backend.url() + "oss/none.png"   // the start reads it from the server's profile
        SPUtil.putString("useravatar", me.photo)
    }

    @After
    fun othersBack() = synchronized(AppRun.backend.state()) { hidden.forEach { it.deleted = false } }

    private fun person(name: String, sex: String = "2", age: String = "30"): Account =
            state.createAccount("$name${System.nanoTime()}@example.com", "secret1", name).also {
                // Every person shares the same seeking value, and sex and age come from the
                // parameters.
                it.sex = sex; it.age = age; it.seeking = "1"
            }

    /**
     * Advances only the main looper's virtual clock by 700 ms by default and runs what falls due;
     * it never waits for other threads, which is why server answers go through AppRun.waitUntil.
     */
    private fun pass(millis: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun tap(view: View) {
        view.performClick()
        // The pass lets the click's posted work, such as showing a popup or starting a request,
        // run before the test reads the result.
        pass()
    }

    /**
     * Holds the controller of the latest openHome; vipGatesOpenForAVipAndSendOthersToTheVipOffer
     * uses it to pause and resume the VIP activity.
     */
    private var started: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }.get()
        // single() also asserts that the activity holds exactly one HomeFragment.
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        return main to home
    }

    private fun cards(home: HomeFragment): HomeCardsFragment =
            home.childFragmentManager.fragments.filterIsInstance<HomeCardsFragment>().single()

    /** Nicknames on the card stack, top first, once the server has answered. */
    private fun stack(cards: HomeCardsFragment): List<String> {
        val adapter = cards.recyclerView.adapter as StackAdapter
        // Waits for the server's answer to fill the adapter, then passes so the stack's views
        // catch up with the data.
        AppRun.waitUntil { adapter.data.isNotEmpty() }
        pass()
        return adapter.data.map { it.nickname }
    }

    /** A button of the top card. */
    private fun onTopCard(cards: HomeCardsFragment, id: Int): View {
        val rv = cards.recyclerView
        // Views in the RecyclerView have no holders until a layout pass, so it is measured and
        // laid out to a fixed 1080x1920 before the top card's holder is taken.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)
    }

    private fun popup(): View? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .latestPopupWindow?.takeIf { it.isShowing }?.contentView

    private fun listRv(home: HomeFragment): RecyclerView =
            home.childFragmentManager.fragments.filterIsInstance<HomeListFragment>().single()
                    .requireView().findViewById<SwipeRefreshRecyclerLayout>(R.id.swipeRefreshLayout).mRecyclerView

    private fun listNames(home: HomeFragment): List<String> {
        val rv = listRv(home)
        // Waits for at least one row and then reads the adapter's data, not the views, so rows off
        // screen count too.
        AppRun.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        return (rv.adapter as HomeListAdapter).mData.map { it.nickname }
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // The started intent must exist before AppRun.follow can build the next activity from it.
        assertTrue(AppRun.waitUntil { shadowOf(from).peekNextStartedActivity() != null })
        // cls.cast throws if the followed activity is of another type, so a wrong screen fails
        // here.
        return cls.cast(AppRun.follow<T>(from))!!.also { pass() }
    }

    private fun listRow(home: HomeFragment, position: Int): View {
        val rv = listRv(home)
        // A 4000-pixel height, taller than the card layout, lets lower list positions bind holders
        // too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The profile of the list's row [position], once it has loaded. */
    private fun openProfile(main: MainActivity, home: HomeFragment, position: Int): ChatMatchProfileActivity {
        // The imageCards button switches Home to the list, which listNames then waits to fill.
        tap(main.findViewById(R.id.imageCards))
        listNames(home)
        tap(listRow(home, position))
        val profile = next(main, ChatMatchProfileActivity::class.java)
        // The profile hides mBackgroundV once its data has loaded, so reads that follow see the
        // user's fields.
        assertTrue(AppRun.waitUntil { profile.findViewById<View>(R.id.mBackgroundV).visibility == View.GONE })
        return profile
    }

    @Test
    fun likeAndPassMoveThroughTheStackAndAMutualLikeShowsTheMatch() {
        val ann = person("Ann")
        val bob = person("Bob", sex = "1")
        val cat = person("Cat")
        // Bob already likes me, so liking him back must produce a match.
        state.like(bob.id, me.id, Like.LIKE)
        val (_, home) = openHome()
        val cards = cards(home)
        // The newest person comes first: creation order Ann, Bob, Cat gives Cat on top.
        assertEquals(listOf("Cat", "Bob", "Ann"), stack(cards))

        tap(onTopCard(cards, R.id.mCardNoLikeIv))
        assertTrue(AppRun.waitUntil { state.likeOf(me.id, cat.id)?.type == Like.PASS })
        assertEquals(listOf("Bob", "Ann"), (cards.recyclerView.adapter as StackAdapter).data.map { it.nickname })
        // A pass matches nobody, so no popup shows.
        assertNull(popup())

        tap(onTopCard(cards, R.id.mCardLikeIv))
        assertTrue(AppRun.waitUntil { popup()?.findViewById<View>(R.id.mChatNowBtn) != null })
        assertTrue(state.isMatch(me.id, bob.id))
        // The match removes Bob from the stack, leaving only Ann, whom the test never touches.
        assertEquals(listOf("Ann"), (cards.recyclerView.adapter as StackAdapter).data.map { it.nickname })
        assertEquals(Like.LIKE, state.likeOf(me.id, bob.id)!!.type)
        assertNull(state.likeOf(me.id, ann.id))
    }

    @Test
    fun theListShowsEveryoneAndATapOpensTheProfile() {
        val ann = person("Ann")
        person("Bob", sex = "1")
        state.like(me.id, ann.id, Like.LIKE)
        val (main, home) = openHome()
        tap(main.findViewById(R.id.imageCards))
        // the list leaves nobody out for being liked already (the cards do)
        assertEquals(listOf("Bob", "Ann"), listNames(home))
        // Row 1 is Ann, by the newest-first order above.
        tap(listRow(home, 1))
        val profile = next(main, ChatMatchProfileActivity::class.java)
        assertEquals(ann.id.toString(), profile.intent.getStringExtra("cuid"))
    }

    @Test
    fun theFilterNarrowsTheCardsAndItsVipPartsStayGated() {
        person("Ann")
        person("Bob", sex = "1")
        val (main, home) = openHome()
        val cards = cards(home)
        assertEquals(listOf("Bob", "Ann"), stack(cards))
        tap(main.findViewById(R.id.imageFilter))
        val filter = popup()!!
        // a non-VIP user gets no distance slider
        assertEquals(View.GONE, filter.findViewById<View>(R.id.mDistanceSbr).visibility)
        // Child 2 of the show-me tags narrows the stack to Ann alone.
        tap(filter.findViewById<TagFlowLayout>(R.id.mShowMeFl).getChildAt(2))   // Female only
        tap(filter.findViewById(R.id.mGoBtn))
        assertTrue(AppRun.waitUntil { (cards.recyclerView.adapter as StackAdapter).data.map { it.nickname } == listOf("Ann") })
        // The filter is stored under a key made of the user id and a fixed suffix; seeking holds
        // the chosen sex.
        val stored = Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter")
        assertEquals("2", stored.seeking)

        // "Online" sorting is VIP: the filter closes and the VIP offer opens on its card
        tap(main.findViewById(R.id.imageFilter))
        // Child 2 of the sort tags is Online, which a non-VIP cannot pick: the popup closes and a
        // VipDialog opens on its Distance Control card.
        tap(popup()!!.findViewById<TagFlowLayout>(R.id.mSortByFl).getChildAt(2))
        pass(1000)
        assertNull(popup())
        val vip = ShadowDialog.getLatestDialog()
        assertTrue(vip is VipDialog && vip.isShowing)
        assertEquals("Distance Control", vip.findViewById<TextView>(R.id.mVipCardTitleTv).text.toString())
        // Reads sort_by from the entity fetched earlier, before Online was tapped.
        assertEquals("1", stored.sort_by)
    }

    @Test
    fun aChosenTagNarrowsTheCardsToPeopleWithIt() {
        // The tag comes from the server's system labels, found by its name.
        val travel = state.systemLabels().first { it.name == "Travel" }
        person("Ann").labelIds.add(travel.id)
        person("Bea")
        // VIP is set on the server profile and in SPUtil before the start.
        me.vipEndTime = state.now() + 86400   // the start reads VIP from the server's profile
        SPUtil.putBoolean("isvip", true)
        val (main, home) = openHome()
        val cards = cards(home)
        assertEquals(listOf("Bea", "Ann"), stack(cards))
        tap(main.findViewById(R.id.imageFilter))
        val tags = popup()!!.findViewById<TagFlowLayout>(R.id.mUserLabelsTcl)
        assertTrue(AppRun.waitUntil { tags.childCount > 0 })
        // The first child of the labels is taken to be Travel.
        tap(tags.getChildAt(0))   // Travel
        tap(popup()!!.findViewById(R.id.mGoBtn))
        assertTrue(AppRun.waitUntil { (cards.recyclerView.adapter as StackAdapter).data.map { it.nickname } == listOf("Ann") })
        // The stored filter keeps the chosen tag's id.
        assertEquals(travel.id, Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter").tagIds)
    }

    @Test
    fun theFullProfileShowsTheUserAndALikeBackIsAMatch() {
        val ann = person("Ann")
        ann.introduction = "Coffee first."
        ann.city = "Boston"
        state.like(ann.id, me.id, Like.LIKE)
        val (main, home) = openHome()
        val profile = openProfile(main, home, 0)
        val texts = AppRun.texts(profile.window.decorView)
        // The message lists every text on the screen, so a failure shows what the profile did
        // show.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ann", "Female,30", "Boston", "Male", "Coffee first.")))
        // Opening a profile records a visit from me to the viewed user.
        assertTrue(state.visits().any { it.fromUid == me.id && it.toUid == ann.id })

        tap(profile.findViewById(R.id.mCardLikeIv))
        assertTrue(AppRun.waitUntil { popup()?.findViewById<View>(R.id.mChatNowBtn) != null })
        assertTrue(state.isMatch(me.id, ann.id))
        // After the match, the profile hides its like button.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.mCardLikeIv).visibility)
    }

    @Test
    fun aReportIsRecordedAndABlockedUserLeavesMyLists() {
        val ann = person("Ann")
        val bob = person("Bob", sex = "1")
        val (main, home) = openHome()
        val cards = cards(home)
        assertEquals(listOf("Bob", "Ann"), stack(cards))

        tap(onTopCard(cards, R.id.mReportOrBlockV))
        tap(popup()!!.findViewById(R.id.tv_report))
        val report = next(main, HomeReportReasonActivity::class.java)
        report.findViewById<EditText>(R.id.mReportReasonEtn).setText("Fake photos")
        // The bar's right-text listener is called directly, with the decor view standing in as the
        // clicked view.
        report.findViewById<BottomActionBar>(R.id.mBottomActionBar).onRightTextViewClickListener.onClick(report.window.decorView)
        assertTrue(AppRun.waitUntil { state.reports().any { it.fromUid == me.id && it.targetUid == bob.id && it.reason == "Fake photos" } })
        // the loading dialog may still show when the report is in: wait for the answer's dialog
        assertTrue(AppRun.waitUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { AppRun.texts(it.window!!.decorView) }?.contains("Mixy has received your report.") == true })

        tap(onTopCard(cards, R.id.mReportOrBlockV))
        tap(popup()!!.findViewById(R.id.tv_block))
        // The block asks for confirmation first; mOkTv confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mOkTv))   // "Confirm block?"
        assertTrue(AppRun.waitUntil { state.blocks().any { it.fromUid == me.id && it.targetId == bob.id && it.type == Block.USER } })
        tap(main.findViewById(R.id.imageCards))
        // Bob is gone from the list, and Ann, who was never blocked, stays.
        assertEquals(listOf(ann.nickname), listNames(home))
    }

    @Test
    fun aBlockFromTheFullProfileIsAUserBlock() {
        val ann = person("Ann")
        person("Bob", sex = "1")
        val (main, home) = openHome()
        val profile = openProfile(main, home, 1)   // Ann
        tap(profile.findViewById(R.id.mReportIv))
        tap(popup()!!.findViewById(R.id.tv_block))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mOkTv))   // "Confirm block?"
        assertTrue(AppRun.waitUntil { state.blocks().any { it.fromUid == me.id && it.targetId == ann.id && it.type == Block.USER } })
        // A fresh MainActivity reloads the cards from the server, where the block now leaves only
        // Bob.
        assertEquals(listOf("Bob"), stack(cards(openHome().second)))
    }

    @Test
    fun aNonVipChatGoesThroughTheGate() {
        val ann = person("Ann")
        val bob = person("Bob", sex = "1")
        // Bob's notification setting lets anyone message him, so the chat opens with no gate.
        bob.notifications.receiveMessage = "1"   // Bob takes messages from anyone
        val (main, home) = openHome()
        val cards = cards(home)
        assertEquals(listOf("Bob", "Ann"), stack(cards))

        tap(onTopCard(cards, R.id.mChatIv))
        assertTrue(AppRun.waitUntil { shadowOf(main).peekNextStartedActivity() != null })
        // The server's call log shows that the message check ran before the chat started.
        assertTrue(state.callLog().any { it.startsWith("userCanMessage") })
        val chat = shadowOf(main).nextStartedActivity
        // The chat's data URI carries Bob's id.
        assertTrue(chat.dataString!!.contains(bob.id.toString()))

        // Bob is passed so that Ann becomes the top card.
        tap(onTopCard(cards, R.id.mCardNoLikeIv))
        tap(onTopCard(cards, R.id.mChatIv))   // Ann: matches and VIP only
        assertTrue(AppRun.waitUntil { popup()?.let { AppRun.texts(it).contains("Chatting for FREE with Matches!") } == true })
        // Confirming the gate popup leads to the VIP offer, not to a chat.
        tap(popup()!!.findViewById(R.id.mOkTv))
        pass(500)
        val vip = ShadowDialog.getLatestDialog()
        assertTrue(vip is VipDialog && vip.isShowing)
        assertNull(shadowOf(main).peekNextStartedActivity())
        // No chat partner is recorded for Ann.
        assertFalse(state.chatPartners(me.id).contains(ann.id))
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    fun theFilterBuildsSeekingFromTheChosenSexesAndStoresSortByTagId() {
        val (main, _) = openHome()
        tap(main.findViewById(R.id.imageFilter))
        val filter = popup()!!
        val showMe = filter.findViewById<TagFlowLayout>(R.id.mShowMeFl)
        // Choosing Male turns All off, and Couple adds to it, so the stored seeking joins both as
        // "1,3".
        tap(showMe.getChildAt(1))   // Male only (All goes off)
        tap(showMe.getChildAt(3))   // Couple only
        // The sort tags map to ids that differ from their positions: child 1, Nearby, stores "3".
        tap(filter.findViewById<TagFlowLayout>(R.id.mSortByFl).getChildAt(1))   // Nearby, tag id 3
        tap(filter.findViewById(R.id.mGoBtn))
        val stored = Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter")
        assertEquals("1,3", stored.seeking)
        assertEquals("3", stored.sort_by)
        // The filter's Go must trigger a further list request, counted in the server's call log.
        assertTrue(AppRun.waitUntil { state.callLog().count { it.startsWith("getHomeUserList") } >= 3 })

        // "All" cannot be combined: choosing it clears the others
        tap(main.findViewById(R.id.imageFilter))
        // The same popup view is used again, which works only if reopening the filter shows that
        // same content view; All clears the other sexes.
        tap(showMe.getChildAt(0))
        tap(filter.findViewById(R.id.mGoBtn))
        assertEquals("0", Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter").seeking)

        // Reset puts the stored sort back to Newest (tag id 1), not only the tags on screen
        tap(main.findViewById(R.id.imageFilter))
        // Reset followed by Go stores sort id "1", not merely clearing the tags on screen.
        tap(filter.findViewById(R.id.mResetBtn))
        tap(filter.findViewById(R.id.mGoBtn))
        assertEquals("1", Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter").sort_by)
    }

    @Test
    fun vipGatesOpenForAVipAndSendOthersToTheVipOffer() {
        // not VIP: the tag search opens no screen but the offer on its "VIP Filters" card
        val (main, _) = openHome()
        tap(main.findViewById(R.id.imageFilter))
        tap(popup()!!.findViewById(R.id.mSearchTagsIv))
        pass(1000)
        // For a non-VIP, the tag search starts no activity and only opens the VIP Filters dialog.
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertEquals("VIP Filters", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.mVipCardTitleTv).text.toString())

        // VIP: distance and Online sorting work, the tag search opens with the chosen tags
        me.vipEndTime = state.now() + 86400   // the start reads VIP from the server's profile
        SPUtil.putBoolean("isvip", true)
        // A second MainActivity starts, and started now holds its controller.
        val (vipMain, _) = openHome()
        tap(vipMain.findViewById(R.id.imageFilter))
        val filter = popup()!!
        assertEquals(View.VISIBLE, filter.findViewById<View>(R.id.mDistanceSbr).visibility)
        tap(filter.findViewById<TagFlowLayout>(R.id.mSortByFl).getChildAt(2))   // Online
        // For a VIP, choosing Online leaves the filter open.
        assertTrue(popup() != null)
        tap(filter.findViewById(R.id.mGoBtn))
        assertEquals("2", Hawk.get<UseListReqEntity>("${me.id}.com.mixy.home.user.filter").sort_by)
        tap(vipMain.findViewById(R.id.imageFilter))
        tap(popup()!!.findViewById(R.id.mSearchTagsIv))
        assertTrue(AppRun.waitUntil { shadowOf(vipMain).peekNextStartedActivity() != null })
        // The request intent is taken before next() consumes it, because receiveResult needs the
        // original request.
        val asked = shadowOf(vipMain).peekNextStartedActivity()
        val search = next(vipMain, HomeFilterTagsActivity::class.java)
        val suggested = search.findViewById<TagFlowLayout>(R.id.mSystemLabelTcl)
        assertTrue(AppRun.waitUntil { suggested.childCount > 0 })
        tap(suggested.getChildAt(0))   // the first system tag, "Travel"
        // Clicking the bar saves the chosen tags as the search screen's result.
        tap(search.findViewById<BottomActionBar>(R.id.bottomBar))   // Save
        // the chosen tag comes back into the filter, which opens again, the tag chosen
        shadowOf(vipMain).receiveResult(asked, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // The pause and resume, followed by pass(), let the filter reopen before its tags are
        // read.
        started!!.pause().resume()
        pass()
        // Each tag view wraps a TextView as its first child.
        val firstTag = (popup()!!.findViewById<TagFlowLayout>(R.id.mUserLabelsTcl).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals("Travel", firstTag.text.toString())
        // The chosen tag's text colour must equal the ARGB int 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF.toInt(), firstTag.currentTextColor)
    }

    @Test
    fun aMatchedProfileShowsTheMarkAndChatNowOpensTheChat() {
        val ann = person("Ann")
        state.like(ann.id, me.id, Like.LIKE)
        // Both likes exist before the start, so the profile opens as a match.
        state.like(me.id, ann.id, Like.LIKE)
        val (main, home) = openHome()
        val profile = openProfile(main, home, 0)
        // A matched profile shows the mark and hides the like button.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.mEachOtherIv).visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.mCardLikeIv).visibility)
        tap(profile.findViewById(R.id.mEachOtherIv))
        tap(popup()!!.findViewById(R.id.mChatNowBtn))
        // Chat now records Ann as a chat partner and starts a chat whose data URI carries her id.
        assertTrue(AppRun.waitUntil { state.chatPartners(me.id).contains(ann.id) })
        assertTrue(AppRun.waitUntil { shadowOf(profile).peekNextStartedActivity() != null })
        assertTrue(shadowOf(profile).nextStartedActivity.dataString!!.contains(ann.id.toString()))
    }
}
