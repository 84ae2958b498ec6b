/*
 * Shared helpers for the Me tests, working on the real screens under Robolectric. user makes a
 * logged-in account through AppRun and fills in its profile under the backend state's lock. openMe
 * builds MainActivity and switches to the Me tab. The row, text and dialog helpers find views by
 * the text they show and tap the nearest clickable ancestor. next and forResult take over an
 * activity a screen started, because Robolectric only records startActivity calls and launches
 * nothing itself.
 */
package com.quaribex.mcatch.me

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.login.Ui.pass
import com.quaribex.mcatch.login.Ui.tap
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.me.MeFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The host's hands on the Me screens: a user, the Me tab from the app's start, taps, typing, lists. */
object MeRun {

    /** A logged-in user with a full profile (the edit screen needs a numeric age). */
    fun user(email: String, nickname: String, vip: Boolean = false, coins: Int = 0): Account {
        val account = AppRun.loggedIn(email, nickname)
        val state = AppRun.backend.state()
        // The writes are made while holding the state object's monitor, so they cannot interleave
        // with other code that synchronizes on the same state.
        synchronized(state) {
            account.sex = "2"
            account.age = "30"
            account.seeking = "1"
            account.introduction = "Hello there"
            // 30 * 24 * 3600 = 2,592,000, which is thirty days counted in seconds.
            if (vip) account.vipEndTime = state.now() + 30 * 24 * 3600
            account.coins = coins
        }
        return account
    }

    /** The app's start (MainActivity), then the Me tab, until my profile shows. */
    fun openMe(): Pair<MainActivity, MeFragment> {
        // setup() takes the activity through create, start and resume, making it visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.mTabMe))
        // single fails if the fragment manager holds no MeFragment, or more than one.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        // Six laid-out tiles are the sign that the Me screen has finished loading.
        assertTrue(AppRun.waitUntil { tiles(me).size == 6 })
        return main to me
    }

    /** The texts of the Me tab's six tiles. */
    fun tiles(me: MeFragment): List<String> =
            rows(me.requireView().findViewById(R.id.mMyProfileCategoryRv)).map { AppRun.texts(it).joinToString(" ") }

    /** Taps the row of a list (an adapter item) showing this text. */
    fun tapRow(list: RecyclerView, text: String) {
        // The error lists the texts of every row, so a failure shows what the list actually held.
        val row = rows(list).firstOrNull { AppRun.texts(it).contains(text) }
                ?: throw AssertionError("no \"$text\" in " + rows(list).map { AppRun.texts(it) })
        tap(row)
    }

    /** The item views of a list once it has laid them out. */
    fun rows(list: RecyclerView): List<View> {
        // The wait ends once the list has children, or once its adapter has no items to show.
        AppRun.waitUntil { (list.adapter?.itemCount ?: 0) == 0 || list.childCount > 0 }
        // A RecyclerView creates only the rows that fit. When it has fewer children than items, it
        // is measured 1080 px wide and up to 6000 px tall and laid out again, so more rows exist
        // before they are read.
        if (list.childCount < (list.adapter?.itemCount ?: 0)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
        }
        // Only laid-out children are returned; items beyond the measured height are not.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Waits until [from] starts another screen and starts it, as the host would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // waitUntil returns false when time runs out. The error then carries the screen's and the
        // dialog's texts.
        if (!AppRun.waitUntil { shadowOf(from).peekNextStartedActivity() != null }) {
            throw AssertionError("${from.javaClass.simpleName} started nothing; screen: " +
                    AppRun.texts(from.window.decorView) + " dialog: " + dialogTexts())
        }
        // AppRun.follow builds the activity from the recorded intent; cls then checks that it is
        // the expected screen.
        val started = AppRun.follow<T>(from)!!
        if (!cls.isInstance(started)) throw AssertionError("started ${started.javaClass.simpleName}, not ${cls.simpleName}")
        pass()
        return cls.cast(started)!!
    }

    /** A screen started for a result: opens it, lets [use] work on it, hands its result back to [from]. */
    fun <T : Activity> forResult(from: Activity, cls: Class<T>, use: (T) -> Unit) {
        // If the screen asked for no result, the test fails at once.
        val request = shadowOf(from).nextStartedActivityForResult
                ?: throw AssertionError("${from.javaClass.simpleName} asked for no result")
        // Reading nextStartedActivity drops the same intent from the plain started list, so a
        // later next() on this screen does not find it again.
        shadowOf(from).nextStartedActivity
        if (request.intent.component!!.className != cls.name) throw AssertionError("started ${request.intent.component}")
        val child = Robolectric.buildActivity(cls, request.intent).setup().get()
        pass()
        use(child)
        // receiveResult delivers the child's result code and intent to the caller's
        // onActivityResult, just as returning from the screen would.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        pass()
    }

    /** The texts of the dialog on screen (empty when none shows). */
    fun dialogTexts(): List<String> =
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { AppRun.texts(it) } ?: emptyList()

    /** Taps the (clickable ancestor of the) view showing exactly this text in the dialog on screen. */
    fun tapDialog(text: String) = tapText(ShadowDialog.getLatestDialog()!!.window!!.decorView, text)

    /** The content of the last popup window while it shows (the in-screen toast, a bottom sheet). */
    fun popup(): View? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
            ?.takeIf { it.isShowing }?.contentView

    fun popupTexts(): List<String> = popup()?.let { AppRun.texts(it) } ?: emptyList()

    fun tapText(root: View, text: String) {
        // Only a TextView that is on screen and whose text matches exactly counts; the first such
        // view in depth-first order wins.
        var v: View? = find(root) { it is TextView && it.isShown && it.text.toString() == text }
                ?: throw AssertionError("no \"$text\" in " + AppRun.texts(root))
        // The search climbs the parents to the first clickable view, since rows usually take the
        // click rather than their labels.
        while (v != null && !v.isClickable) v = v.parent as? View
        tap(v!!)
    }

    /**
     * Depth-first search in pre-order, returning the first view that passes the test, or null.
     */
    fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }
}
