/*
 * Drives the Chat tab end to end under Robolectric. Each test makes a fresh logged-in account on
 * the backend replacement, adds matches and messages through ChatRun, and starts the app. It then
 * taps through conversations, group settings, the match list, the message permission popup and the
 * rating prompt, checking both the screen and the server's state. List rows are compared as lists
 * of their visible texts, so rows are found by what they show rather than by a fixed position.
 */
package com.quaribex.mcatch.chat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.utils.SPUtil
import com.orhanobut.hawk.Hawk
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.R
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.chat.ChatRun.fromDevice
import com.quaribex.mcatch.chat.ChatRun.match
import com.quaribex.mcatch.chat.ChatRun.pass
import com.quaribex.mcatch.chat.ChatRun.rows
import com.quaribex.mcatch.chat.ChatRun.state
import com.quaribex.mcatch.chat.ChatRun.tap
import com.quaribex.mcatch.login.Ui
import com.quaribex.mcatch.ui.chat.ChatDelGroupUserActivity
import com.quaribex.mcatch.ui.chat.ChatGroupDataActivity
import com.quaribex.mcatch.ui.chat.ChatGroupListActivity
import com.quaribex.mcatch.ui.chat.ChatListFragment
import com.quaribex.mcatch.ui.chat.ChatMatchListActivity
import com.quaribex.mcatch.ui.chat.ConversationActivity
import com.quaribex.mcatch.ui.me.FeedbackActivity
import com.quaribex.mcatch.widget.AvatarStripView
import com.quaribex.mcatch.widget.dialog.RatingDialog
import com.quaribex.mcatch.widget.dialog.VipDialog
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The Chat tab from the app's start (logged in, with matches on the backend). */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    /**
     * Set anew before each test.
     */
    private lateinit var me: Account

    @Before
    fun loggedIn() {
        // The nanoTime in the email keeps each test's account apart on the shared backend. The
        // stored username and isvip set to false make every test start as a non-VIP named Alice.
        me = AppRun.loggedIn("chat${System.nanoTime()}@example.com", "Alice")
        SPUtil.putString("username", "Alice")
        SPUtil.putBoolean("isvip", false)
    }

    /**
     * The latest popup window that the shadow application recorded.
     */
    private fun popup() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow

    /** Opens the conversation in the Chat tab's list row at position. */
    private fun openRow(main: Activity, chat: ChatListFragment, position: Int = 0): ConversationActivity {
        // Taps the conversation list's row at position and builds the screen that main asked for;
        // the type given to ChatRun.follow comes from this method's return type.
        tap(ChatRun.row(ChatRun.conversations(chat), position))
        return ChatRun.follow(main)
    }

    private fun send(conversation: Activity, text: String) {
        // The text is set directly rather than typed key by key, then the send button is tapped.
        conversation.findViewById<EditText>(android.R.id.edit).setText(text)
        tap(conversation.findViewById(android.R.id.button1))
    }

    /**
     * Three matches show as three avatars in the strip. The two matches who wrote are listed
     * newest first, so the one who wrote last comes first. The matches help text opens a dialog
     * with "What are matches?".
     */
    @Test
    fun conversationsAndMatches() {
        val bob = match(me, "Bob")
        val carol = match(me, "Carol")
        match(me, "Dave")
        fromDevice(bob, me, me to TextMessage.obtain("Hi from Bob"))
        fromDevice(carol, me, me to TextMessage.obtain("Hi from Carol"))
        val (_, chat) = ChatRun.openChatTab()
        val strip = chat.requireView().findViewById<AvatarStripView>(R.id.mMatchListDav)
        assertTrue(AppRun.waitUntil { strip.childCount == 3 })
        val list = ChatRun.conversations(chat)
        // Only the first two texts of each row, name and last message, are compared; the rest of
        // the row is not.
        assertTrue(AppRun.waitUntil { rows(list).map { it.take(2) } == listOf(listOf("Carol", "Hi from Carol"), listOf("Bob", "Hi from Bob")) })
        tap(chat.requireView().findViewById(R.id.mMatchTv))          // what matches are
        val faq = ShadowDialog.getLatestDialog()
        assertTrue(faq.isShowing && AppRun.texts(faq.window!!.decorView).contains("What are matches?"))
    }

    /**
     * A one-to-one chat. The row shows the name, the last text and an unread count of 1. Inside,
     * two sent texts join the received one for 3 items, and a blank text adds none. After leaving,
     * the row shows the last sent text and its minute, and the server lists the match among my
     * chat partners.
     */
    @Test
    fun chatOneToOne() {
        val bob = match(me, "Bob")
        fromDevice(bob, me, me to TextMessage.obtain("Hi Alice"))
        val (main, chat) = ChatRun.openChatTab()
        val list = ChatRun.conversations(chat)
        // containsAll rather than equality, since the row also holds the "1" unread badge.
        assertTrue(AppRun.waitUntil { rows(list).firstOrNull()?.containsAll(listOf("Bob", "Hi Alice", "1")) == true })

        val conversation = openRow(main, chat)
        assertTrue(AppRun.waitUntil { AppRun.texts(conversation.window.decorView).contains("Hi Alice") })
        val shown = conversation.findViewById<RecyclerView>(android.R.id.list)
        send(conversation, "Nice to meet you")
        val clock = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The minute is taken between the two sends. The check below also accepts the minute at
        // check time, so a minute turning over during the test does not fail it.
        val sentAt = clock.format(Date())
        send(conversation, "Coffee tonight?")
        assertTrue(AppRun.waitUntil { shown.adapter!!.itemCount == 3 })
        assertTrue(AppRun.texts(conversation.window.decorView).containsAll(listOf("Nice to meet you", "Coffee tonight?")))
        // a blank text is refused: nothing is sent
        send(conversation, "   ")
        // Checked at once, not waited on: a refused send adds no item.
        assertEquals(3, shown.adapter!!.itemCount)

        conversation.finish()
        pass()
        // the row shows the minute the last text went out (the clock may have moved on since)
        val times = setOf(sentAt, clock.format(Date()))
        // Exactly three texts: name, last text and time, with no unread badge left.
        assertTrue(AppRun.waitUntil { rows(list).firstOrNull()?.let { it.take(2) == listOf("Bob", "Coffee tonight?") && it.size == 3 && it[2] in times } == true })
        assertTrue(state.chatPartners(me.id).contains(bob.id))
    }

    /**
     * The match's account is marked deleted after the message. Opening the chat then shows a
     * dialog saying the user no longer exists, and its OK closes the conversation screen.
     */
    @Test
    fun aChatWithSomeoneWhoHasLeftSaysSoAndClosesOnOk() {
        val bob = match(me, "Bob")
        fromDevice(bob, me, me to TextMessage.obtain("Hi Alice"))
        bob.deleted = true
        val (main, chat) = ChatRun.openChatTab()
        assertTrue(AppRun.waitUntil { rows(ChatRun.conversations(chat)).isNotEmpty() })
        val conversation = openRow(main, chat)
        val gone = "Sorry, this user is no longer exist on our app."
        assertTrue(AppRun.waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && AppRun.texts(it.window!!.decorView).contains(gone) } == true })
        Ui.tapText(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        assertTrue(conversation.isFinishing)
    }

    @Test
    fun groupChatCreateAddRemoveRenameDismiss() {
        val bob = match(me, "Bob")
        val carol = match(me, "Carol")
        val dave = match(me, "Dave")
        val (main, chat) = ChatRun.openChatTab()
        tap(chat.requireView().findViewById(R.id.mAddChatsIv))
        val pick = ChatRun.follow<ChatGroupListActivity>(main)
        val friends = pick.findViewById<RecyclerView>(R.id.mChatGroupRv)
        assertTrue(AppRun.waitUntil { rows(friends).flatten().containsAll(listOf("Bob", "Carol", "Dave")) })
        tap(ChatRun.row(friends, rows(friends).indexOf(listOf("Bob"))))
        pick.findViewById<EditText>(R.id.mSearchChatEtn).setText("Car")    // Bob stays chosen while the search hides him
        assertTrue(AppRun.waitUntil { "Bob" !in rows(friends).flatten() })
        tap(ChatRun.row(friends, rows(friends).indexOf(listOf("Carol"))))
        // Clearing the search shows every row again before the submit.
        pick.findViewById<EditText>(R.id.mSearchChatEtn).setText("")
        tap(pick.findViewById(R.id.bab_right))
        val group = ChatRun.follow<ConversationActivity>(pick)
        // The newest group on the server is the one just made.
        val created = state.groups().last()
        assertEquals(setOf(me.id, bob.id, carol.id), created.members.toSet())
        // The picked names, then mine, joined with commas.
        assertEquals("Bob,Carol,Alice", created.name)

        // add Dave from the group's settings
        tap(group.findViewById(R.id.mGroupIv))
        val settings = ChatRun.follow<ChatGroupDataActivity>(group)
        val cells = settings.findViewById<RecyclerView>(R.id.mGroupListRv)
        assertTrue(AppRun.waitUntil { rows(cells).size == 5 })   // 3 members, add, remove
        // Position 3 is the add cell, after the three members at 0 to 2.
        tap(ChatRun.row(cells, 3))
        val add = ChatRun.follow<ChatGroupListActivity>(settings)
        shadowOf(add).setCallingActivity(settings.componentName)     // started for a result, as the host records it
        val more = add.findViewById<RecyclerView>(R.id.mChatGroupRv)
        assertTrue(AppRun.waitUntil { rows(more).flatten().contains("Dave") })
        tap(ChatRun.row(more, rows(more).indexOf(listOf("Dave"))))
        tap(add.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { created.members.contains(dave.id) })
        assertTrue(add.isFinishing)
        // Hands the picker's result code and intent to the settings screen, as the host would on
        // return; the settings then list Dave as a fourth member.
        shadowOf(settings).receiveResult(add.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        assertTrue(AppRun.waitUntil { rows(cells).size == 6 })   // back on the settings, Dave among them

        // rename
        tap(settings.findViewById(R.id.mGroupNameEtn))
        // The rename dialog is the latest dialog; its field and save button are found inside it.
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.mChatGroupNameEtn).setText("Weekend")
        tap(rename.findViewById(R.id.mSaveGroupChatTv))
        assertTrue(AppRun.waitUntil { created.name == "Weekend" })

        // remove Carol
        tap(ChatRun.row(cells, 5))
        // Position 5 is the remove cell: four members at 0 to 3, add at 4.
        val remove = ChatRun.follow<ChatDelGroupUserActivity>(settings)
        val members = remove.findViewById<RecyclerView>(R.id.mChatMemberRv)
        tap(ChatRun.row(members, rows(members).indexOf(listOf("Carol"))))
        tap(remove.findViewById(R.id.bab_right))
        assertTrue(AppRun.waitUntil { !created.members.contains(carol.id) })
        assertTrue(remove.isFinishing)

        // dismiss (I made it)
        tap(settings.findViewById(R.id.mDeleteBtn))
        assertTrue(AppRun.waitUntil { created.dismissed })
    }

    @Test
    fun quitFromTheChatDismissesMyGroupAndLeavesAnother() {
        val bob = match(me, "Bob")
        val bobs = state.addGroup("Bob's", bob.id).apply { members.add(me.id) }
        val mine = state.addGroup("Mine", me.id).apply { members.add(bob.id) }
        ChatRun.imAs(me)
        listOf(bobs, mine).forEach {      // a message of mine in each: the newer chat is listed first
            RongIMClient.getInstance().sendMessage(Message.obtain("${it.id}", Conversation.ConversationType.GROUP,
                TextMessage.obtain("Hi")), null, null, null)
            // A 5 ms gap gives the two messages different send times, so the order is fixed: my
            // own group, sent to last, is row 0.
            Thread.sleep(5)
        }
        val (main, chat) = ChatRun.openChatTab()
        assertTrue(AppRun.waitUntil { rows(ChatRun.conversations(chat)).size == 2 })
        val owned = openRow(main, chat, 0)
        tap(owned.findViewById(R.id.mQuitBtn))
        ChatRun.follow<ChatGroupDataActivity>(owned)
        assertTrue(AppRun.waitUntil { mine.dismissed })
        val other = openRow(main, chat, 1)
        tap(other.findViewById(R.id.mQuitBtn))
        ChatRun.follow<ChatGroupDataActivity>(other)
        assertTrue(AppRun.waitUntil { !bobs.members.contains(me.id) })
        assertFalse(bobs.dismissed)
    }

    /**
     * The match list, opened from the avatar strip, shows both matches, each with "You liked each
     * other / " followed by today's date as yyyy-MM-dd.
     */
    @Test
    fun myMatches() {
        match(me, "Bob")
        match(me, "Carol")
        val (main, chat) = ChatRun.openChatTab()
        tap(chat.requireView().findViewById(R.id.mMatchListDav))
        val matches = ChatRun.follow<ChatMatchListActivity>(main)
        val list = matches.findViewById<RecyclerView>(R.id.mMatchUserListRv)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
        assertTrue(AppRun.waitUntil { rows(list).size == 2 })
        assertEquals(setOf("Bob", "Carol"), rows(list).map { it.first() }.toSet())
        assertTrue(rows(list).all { it.contains("You liked each other / $today") })
    }

    /**
     * The message permission setting on the server: choosing "Matches & VIP" stores "2", and
     * "Anyone" stores "1". A non-VIP can switch to "2", but choosing Anyone opens the VIP dialog
     * and changes nothing. Once both the server and the stored flag say VIP, Anyone stores "1".
     */
    @Test
    fun whoCanMessageMe() {
        me.notifications.receiveMessage = "1"
        val (_, chat) = ChatRun.openChatTab()
        val who = chat.requireView().findViewById<android.view.View>(R.id.mPermissionChatsTv)
        tap(who)
        tap(popup().contentView.findViewById(R.id.mMatchTv))          // "Matches & VIP"
        assertTrue(AppRun.waitUntil { me.notifications.receiveMessage == "2" })

        tap(who)
        tap(popup().contentView.findViewById(R.id.mAnyoneLl))         // "Anyone": VIP only
        val vip = ShadowDialog.getLatestDialog()
        assertTrue(vip is VipDialog && vip.isShowing)
        pass()
        // Still "2" after the refused choice.
        assertEquals("2", me.notifications.receiveMessage)

        vip.dismiss()
        me.vipEndTime = state.now() + 86400
        // Both are set: the server's VIP end time and the app's stored isvip flag.
        SPUtil.putBoolean("isvip", true)
        tap(who)
        tap(popup().contentView.findViewById(R.id.mAnyoneLl))
        assertTrue(AppRun.waitUntil { me.notifications.receiveMessage == "1" })
    }

    /** Three chats opened from ads, no message sent since, no rating yet: the next message prompts. */
    private fun chatWithPromptDue(): ConversationActivity {
        val bob = match(me, "Bob")
        fromDevice(bob, me, me to TextMessage.obtain("Hi Alice"))
        val (main, chat) = ChatRun.openChatTab()
        // set once started: the Ads tab's filter builds Hawk anew on this test's storage
        Hawk.put("com.mixy.rate.open.chat.count.from.ads", 3)
        // Three chats from ads, no message since and no rating: the Hawk values the prompt depends
        // on.
        Hawk.put("com.mixy.send.message.after.mixy.ads.count", 0)
        Hawk.put("com.mixy.have.rate.app.in.chat", false)
        assertTrue(AppRun.waitUntil { rows(ChatRun.conversations(chat)).isNotEmpty() })
        return openRow(main, chat)
    }

    /**
     * The rating dialog appears on the first message. Cancelling it lets the next four messages
     * pass without one, and the sixth shows it again. A 5-star rating stores that the app was
     * rated, after which five more messages show none.
     */
    @Test
    fun ratingPromptAfterChatsFromAds() {
        val conversation = chatWithPromptDue()
        // The count of dialogs shown so far; the checks below compare against it rather than
        // against a fixed number.
        val shownBefore = ShadowDialog.getShownDialogs().size

        send(conversation, "one")
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating is RatingDialog && rating.isShowing)
        tap(rating.findViewById(R.id.mCancelBtn))
        (2..5).forEach { send(conversation, "message $it") }
        assertEquals(shownBefore + 1, ShadowDialog.getShownDialogs().size)   // every fifth message only

        send(conversation, "six")
        // Message six is the fifth since the first prompt, so the second dialog shows.
        val again = ShadowDialog.getLatestDialog() as RatingDialog
        assertEquals(shownBefore + 2, ShadowDialog.getShownDialogs().size)
        again.findViewById<RatingBar>(R.id.mRatingbar).rating = 5f
        tap(again.findViewById(R.id.mOkBtn))
        assertTrue(Hawk.get("com.mixy.have.rate.app.in.chat", false))
        (7..11).forEach { send(conversation, "message $it") }
        assertEquals(shownBefore + 2, ShadowDialog.getShownDialogs().size)  // rated: no more prompts
    }

    /**
     * A 2-star rating opens the feedback screen instead, filled with the account's email and the
     * stored username.
     */
    @Test
    fun lowRatingSendsFeedbackWithMyNameAndEmail() {
        val conversation = chatWithPromptDue()
        send(conversation, "one")
        val rating = ShadowDialog.getLatestDialog() as RatingDialog
        rating.findViewById<RatingBar>(R.id.mRatingbar).rating = 2f
        tap(rating.findViewById(R.id.mOkBtn))
        val feedback = ChatRun.follow<FeedbackActivity>(conversation)
        assertEquals(me.email, feedback.findViewById<EditText>(R.id.mEmailEtn).text.toString())
        assertEquals("Alice", ChatRun.text(feedback, R.id.mUsernameTv))
    }

    /**
     * The online mark for a match who is active now. A non-VIP sees only the other mark, which
     * offers VIP in a popup. As a VIP, the conversation shows the online mark in its selected
     * state.
     */
    @Test
    fun onlineStateIsForVip() {
        val bob = match(me, "Bob")
        // Active at the server's now, so the match counts as online.
        bob.lastActiveAt = state.now()
        fromDevice(bob, me, me to TextMessage.obtain("Hi Alice"))
        val (main, chat) = ChatRun.openChatTab()
        assertTrue(AppRun.waitUntil { rows(ChatRun.conversations(chat)).isNotEmpty() })

        var conversation = openRow(main, chat)
        // The lookup is nullable because the view may not be in the screen yet while the wait
        // polls.
        assertTrue(AppRun.waitUntil { conversation.findViewById<ImageView?>(R.id.mOpenOnlineMark)?.isShown == true })
        assertFalse(conversation.findViewById<ImageView>(R.id.mOnlineMarkIv).isShown)
        tap(conversation.findViewById(R.id.mOpenOnlineMark))
        assertTrue(AppRun.texts(popup().contentView).contains("Get Mixy VIP"))
        conversation.finish()

        me.vipEndTime = state.now() + 86400
        SPUtil.putBoolean("isvip", true)
        conversation = openRow(main, chat)
        assertTrue(AppRun.waitUntil {
            conversation.findViewById<ImageView?>(R.id.mOnlineMarkIv)?.let { it.isShown && it.isSelected } == true
        })
    }
}
