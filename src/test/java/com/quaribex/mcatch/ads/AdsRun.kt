/*
 * Test helpers that drive the ads screens under Robolectric against the in-process backend. They
 * seed posters and ads straight into the shared BackendState, start MainActivity, tap and type
 * into views, and read lists and pop-ups back. Every tap is followed by pass(), which moves the
 * main looper's clock so posted and delayed work runs before the next step. waitFor couples that
 * clock with real sleeps so server answers can arrive, and it judges them through the call log
 * entries of the stored user_id. Screen changes go through next, which needs the current activity
 * to have started one.
 */
package com.quaribex.mcatch.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.common.EventConfig
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.Ad
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.ui.ads.AdsFragment
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.me.MyAdsActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host's hands on the ads screens: ads on the server, the Ads tab, taps, typing, pop-ups. */
object AdsRun {

    /**
     * Read fresh from AppRun.backend on each access, so helpers and tests share one state.
     */
    val state: BackendState get() = AppRun.backend.state()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** A poster on the server (sex "1" man, "2" woman, "3" couple). */
    fun poster(email: String, nickname: String, sex: String = "2"): Account =
            state.createAccount(email, "secret1", nickname).also { it.sex = sex; it.age = "30" }

    /** An ad of owner on the server, posted daysAgo days ago, running 28 days from then. */
    fun ad(owner: Account, title: String, cid: Int = 1, category: String = "Men seeking Women", daysAgo: Int = 0): Ad =
            synchronized(state) {
                // The ad is added and filled in while holding state's lock, so code that also
                // locks on state only ever sees it complete.
                state.addAd(owner.id).apply {
                    this.cid = cid
                    categoryName = category
                    this.title = title
                    content = "$title. " + "I like long walks, good food, films and honest talk. ".repeat(2)
                    address = "Brooklyn"
                    // Times are in seconds: daysAgo 2 gives createdAt = now - 172800 and expiresAt
                    // 28 days later, so an ad posted 30 days ago has already expired.
                    createdAt = state.now() - daysAgo * 86400L
                    expiresAt = createdAt + 28 * 86400L
                }
            }

    /**
     * The app from its start with the Ads tab chosen (its tab tapped, or by event 11 as other
     * screens ask for it), once the feed has answered.
     */
    fun openAdsTab(byEvent: Boolean = false): Pair<MainActivity, AdsFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (byEvent) {
            // Posted sticky so the event still reaches a subscriber that registers after the post;
            // pass() then lets it be handled.
            EventBus.getDefault().postSticky(EventConfig(11))
            pass()
        } else {
            tap(main.findViewById(R.id.mTabAds))
        }
        // single() throws unless exactly one AdsFragment is attached, so choosing the tab must
        // have added it.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<AdsFragment>().single()
        // Waits for all four calls of the opening Ads tab, so no late answer changes the screen
        // after the test reads it.
        waitFor { called("getAdsList") && called("getAdsTopDiscount") && called("homeListCheckPay") && called("getPawPriceList") }
        AppRun.settle(800)
        return main to fragment
    }

    /**
     * Waits (about 15 s at most) until the condition holds, moving the main looper's clock on, so
     * the app's delayed work (refresh delays, animations) runs while the server answers.
     */
    fun waitFor(condition: () -> Boolean): Boolean {
        // 150 rounds of 100 ms looper time and a 30 ms real sleep move the looper 15 s on while at
        // least 4.5 s pass for real; on timeout it returns false and the caller decides whether to
        // fail.
        repeat(150) {
            pass(100)
            if (condition()) return true
            Thread.sleep(30)
        }
        return false
    }

    /** My ads, as the Me tab's "My Ads" opens it. */
    fun openMyAds(main: MainActivity): MyAdsActivity {
        tap(main.findViewById(R.id.mTabMe))
        // The Me tab's entries may appear only after a server answer, so the text is waited for
        // before tapping it.
        if (!waitFor { "My Ads" in AppRun.texts(main.window.decorView) }) throw AssertionError("no \"My Ads\" on the Me tab")
        tapText(main.window.decorView, "My Ads")
        return next(main, MyAdsActivity::class.java)
    }

    /** Whether the logged-in user called this API method (the server's call log is "method uid"). */
    fun called(method: String): Boolean = calls(method) > 0

    fun calls(method: String): Int {
        // Entries are "method uid", with uid taken from the stored user_id, so calls made as other
        // users are not counted.
        val entry = "$method " + SPUtil.getString("user_id", "")
        return state.callLog().count { it == entry }
    }

    /** Runs the main looper on for a while, so animations end and posted work runs. */
    fun pass(millis: Long = 700) {
        // idleFor moves the paused main looper's clock on and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    fun tap(view: View) {
        view.performClick()
        pass()
    }

    /** Taps the clickable view (or ancestor) that shows exactly this text under root. */
    fun tapText(root: View, text: String) {
        // Matches only shown TextViews whose whole text equals text; finding none fails with the
        // screen's texts.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no \"$text\" in " + AppRun.texts(root))
        // Climbs to the first clickable ancestor, since the label itself is often not clickable;
        // if none is, v ends null and v!! throws.
        while (v != null && !v.isClickable) v = v.parent as? View
        tap(v!!)
    }

    /**
     * Depth-first with the root before its children, so the first match in that order is returned.
     */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    fun type(activity: Activity, id: Int, text: String) {
        // Sets the text directly, with no key events.
        activity.findViewById<EditText>(id).setText(text)
    }

    /** The titles on the cards of an ads list, top to bottom. */
    fun titles(list: RecyclerView): List<String> {
        // Measuring and laying out at 1080 by 20000 px makes the list bind rows, so only cards
        // that fit in that height become children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Rows with neither title view are skipped by mapNotNull.
        return (0 until list.childCount).mapNotNull { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(R.id.mPublishTitleTv) ?: row.findViewById<TextView>(R.id.mTitleTv))?.text?.toString()
        }
    }

    /** The card of an ads list showing this title. */
    fun row(list: RecyclerView, title: String): View {
        // Called for its layout, so the cards exist as children before they are searched.
        titles(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            AppRun.texts(row).contains(title)
        } ?: throw AssertionError("no card \"$title\" in " + titles(list))
    }

    /** The content of the pop-up window shown last, while it shows. */
    fun popup(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView

    fun popupTexts(): List<String> = popup()?.let { AppRun.texts(it) } ?: emptyList()

    /** Waits until [from] starts a screen of class cls and starts it, as the host would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // peekNextStartedActivity looks at the next started intent without consuming it.
        if (!waitFor { shadowOf(from).peekNextStartedActivity() != null }) {
            throw AssertionError("${from.javaClass.simpleName} started nothing; screen: " + AppRun.texts(from.window.decorView))
        }
        val started = AppRun.follow<T>(from)!!
        // A screen of another class fails with both class names, not with a cast error.
        if (!cls.isInstance(started)) throw AssertionError("started ${started.javaClass.simpleName}, not ${cls.simpleName}")
        pass()
        return cls.cast(started)!!
    }
}
