/*
 * Gives the chat tests one shared toolkit over the in-process backend and Robolectric. It creates
 * accounts and mutual likes, sends IM messages as another user, starts the app on the Chat tab,
 * and reads or taps list rows. Time moves only through pass, which idles the main looper in 100 ms
 * steps and sleeps briefly so background threads can answer. tap and fromDevice call pass after
 * each action. fromDevice ends with the IM signed in as the back user, so seeding should finish
 * before screens that read the current IM user are opened.
 */
package com.quaribex.mcatch.chat

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.Like
import com.quaribex.mcatch.ui.app.MainActivity
import com.quaribex.mcatch.ui.chat.ChatListFragment
import com.quaribex.mcatch.ui.chat.ConversationListFragment
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host's part of the chat tests: people on the backend, the other side's device, the screens. */
object ChatRun {

    /**
     * A getter, so every access reads AppRun's current backend state.
     */
    val state get() = AppRun.backend.state()

    /**
     * The nanoTime suffix keeps emails unique when the same name is created twice.
     */
    fun person(name: String): Account =
        state.createAccount("$name${System.nanoTime()}@example.com", "secret1", name)

    /** A user who likes me and whom I like. */
    fun match(me: Account, name: String): Account = person(name).also {
        // A LIKE in both directions makes the pair a match.
        state.like(me.id, it.id, Like.LIKE)
        state.like(it.id, me.id, Like.LIKE)
    }

    /** Lets time pass on the main looper (delayed posts run) while background answers arrive. */
    fun pass(millis: Long = 400) {
        // Rounds down to 100 ms steps, with at least one. The default 400 gives 4 steps, 100 gives
        // 1, and 50 still gives 1.
        repeat((millis / 100).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep lets answers from other threads arrive between looper steps.
            Thread.sleep(20)
        }
    }

    fun tap(view: View) {
        view.performClick()
        pass()
    }

    /** Signs the IM in as this user (the app's token for them) and waits for it. */
    fun imAs(user: Account) {
        // Connects with the backend's token for that user. check fails the test if the IM never
        // reports that user id as current.
        RongIM.connect(state.rongToken(user.id), null)
        check(AppRun.waitUntil { RongIMClient.getInstance().currentUserId == user.id.toString() })
    }

    /** What another user does on their own device: their IM signs in, they send, the app's user signs back in. */
    fun fromDevice(of: Account, back: Account, vararg sends: Pair<Account, MessageContent>) {
        imAs(of)
        // Each message goes privately to its target, and time passes after each so they arrive in
        // order.
        sends.forEach { (to, content) ->
            RongIMClient.getInstance().sendMessage(Message.obtain(to.id.toString(), Conversation.ConversationType.PRIVATE, content),
                null, null, null)
            pass(100)
        }
        // Signs back in as the app's user.
        imAs(back)
    }

    /** The app from its start, on the Chat tab. */
    fun openChatTab(): Pair<MainActivity, ChatListFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the app has signed the IM in before touching the tab.
        check(AppRun.waitUntil { RongIMClient.getInstance().currentUserId != null })
        tap(main.findViewById(R.id.mTabChat))
        // single() fails unless exactly one Chat fragment is attached.
        val chat = main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
        return main to chat
    }

    /** The conversation list inside the Chat tab. */
    fun conversations(chat: ChatListFragment): RecyclerView {
        // The conversation list is a child fragment of the Chat tab, and single() requires exactly
        // one.
        val list = chat.childFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
        return list.requireView().findViewById(android.R.id.list)
    }

    /** The texts of each shown row of a list, top first. */
    fun rows(list: RecyclerView): List<List<String>> {
        // Measures and lays out at a fixed 1080x1920, so view holders exist without a real window.
        // Rows laid out past that height have no holder and are dropped by mapNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .map { AppRun.texts(it) }
    }

    fun row(list: RecyclerView, position: Int): View {
        rows(list)
        // rows lays the list out first, so the holder for a visible position exists. A position
        // with no holder throws on !!.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <T : Activity> follow(from: Activity): T {
        // Waits until a started activity has been recorded on from, then lets AppRun build it.
        check(AppRun.waitUntil { shadowOf(from).peekNextStartedActivity() != null })
        @Suppress("UNCHECKED_CAST")
        return AppRun.follow<T>(from) as T
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()
}
