/*
 * Checks the rules under the chat screens. These are the conversation list's order, unread counts
 * and kind labels, the bubble kinds the chat room builds, and the map screen's two modes. It also
 * checks group membership, message delivery and messaging permission, as the in-process backend
 * enforces them through the app's repositories. Repository calls are made blocking and act as
 * whoever the user_id preference names, so tests rewrite that value to act as another member. A
 * refusal comes back either as a code in the answer body or as a thrown BaseException, which
 * refusal unwraps.
 */
package com.quaribex.mcatch.chat

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.bribenex.base.rx.BaseException
import com.bribenex.base.utils.SPUtil
import com.quaribex.mcatch.AppRun
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.chat.ChatRun.fromDevice
import com.quaribex.mcatch.chat.ChatRun.match
import com.quaribex.mcatch.chat.ChatRun.pass
import com.quaribex.mcatch.chat.ChatRun.person
import com.quaribex.mcatch.chat.ChatRun.rows
import com.quaribex.mcatch.chat.ChatRun.state
import com.quaribex.mcatch.data.protocal.entity.AddChatGroupEntity
import com.quaribex.mcatch.data.repository.ChatRepository
import com.quaribex.mcatch.data.repository.MeRepository
import com.quaribex.mcatch.im.bean.MsgType
import com.quaribex.mcatch.R
import com.quaribex.mcatch.ui.chat.ChatRoomActivity
import com.quaribex.mcatch.ui.chat.MapLocationActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.LocationMessage
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The rules the chat jobs rest on: the conversation list, message kinds, group members, who may message whom. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {

    /**
     * The logged-in user, made fresh for each test.
     */
    private lateinit var me: Account

    @Before
    fun loggedIn() {
        // The unique email keeps each test's account apart on the backend.
        me = AppRun.loggedIn("rules${System.nanoTime()}@example.com", "Alice")
        SPUtil.putBoolean("isvip", false)
    }

    /**
     * File URI passed as image, thumbnail, location snapshot and voice source.
     */
    private val file = Uri.parse("file:///sdcard/x.png")

    /** The server's refusal of a call (the blocking call wraps it). */
    private fun refusal(call: () -> Any): BaseException? =
        runCatching { call() }.exceptionOrNull()?.let { it as? BaseException ?: it.cause as? BaseException }

    @Test
    fun conversationsAreLatestFirstWithUnreadCountsKindsAndRemoval() {
        val bob = match(me, "Bob")
        val carol = match(me, "Carol")
        val dave = match(me, "Dave")
        // Bob sends two texts, Carol an image, and Dave a location then a voice message, in that
        // order, so Dave's row is newest.
        fromDevice(bob, me, me to TextMessage.obtain("Hi"), me to TextMessage.obtain("Are you there?"))
        fromDevice(carol, me, me to ImageMessage.obtain(file, file))
        fromDevice(dave, me, me to LocationMessage.obtain(1.0, 2.0, "Park", file), me to HQVoiceMessage.obtain(file, 3))
        val (_, chat) = ChatRun.openChatTab()
        val list = ChatRun.conversations(chat)
        // Each row is name, kind label or text, unread count. Comparing with it - it[2] drops the
        // first text equal to the row's third one, its time.
        val expected = listOf(listOf("Dave", "[voice]", "2"), listOf("Carol", "[image]", "1"), listOf("Bob", "Are you there?", "2"))
        // The wait's result is not asserted. The assertEquals below reports the difference if the
        // rows never matched.
        AppRun.waitUntil { rows(list).map { it - it[2] } == expected }   // (names come when the profiles answer)
        assertEquals(expected, rows(list).map { it - it[2] })

        // Long-pressing the oldest row, Bob's at position 2, offers removal. The dialog's positive
        // button confirms it.
        ChatRun.row(list, 2).performLongClick()
        pass()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Bob's conversation is gone, and the other two keep their order.
        assertTrue(AppRun.waitUntil { rows(list).map { it.first() } == listOf("Dave", "Carol") })
    }

    @Test
    fun theChatRoomMapsMessageKindsToBubbles() {
        val bob = match(me, "Bob")
        fromDevice(bob, me, me to TextMessage.obtain("Hello"), me to ImageMessage.obtain(file, file),
            me to LocationMessage.obtain(1.0, 2.0, "Park", file))
        // The IM is signed in as me, so the room loads my side of the chat.
        ChatRun.imAs(me)
        // The room is started directly with the extras it reads: target id, user ids, name and
        // private mode.
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ChatRoomActivity::class.java)
                .putExtra("targetId", bob.id).putExtra("usersIds", bob.id.toString())
                .putExtra("usersName", "Bob").putExtra("isGroupChat", false)).setup().get()
        // READ items are skipped, so the count covers only the three sent messages.
        assertTrue(AppRun.waitUntil { room.mChatAdapter!!.data.count { it.msgType != MsgType.READ } == 3 })
        val bubbles = room.mChatAdapter!!.data.filter { it.msgType != MsgType.READ }
        // (the order follows the sender profile answers; the kinds are the rule)
        assertEquals(setOf(MsgType.TEXT, MsgType.IMAGE, MsgType.LOCATION), bubbles.map { it.msgType }.toSet())
        // All three came from Bob, so none is marked as sent by me.
        assertTrue(bubbles.none { it.isSend })
    }

    @Test
    fun theMapPicksAPlaceOrShowsTheOneSent() {
        // Starts the map screen with whatever extras the block adds.
        fun open(extras: Intent.() -> Unit) = Robolectric.buildActivity(MapLocationActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), MapLocationActivity::class.java).apply(extras)).setup().get()
        // AMap's classes run here; its map drawing and location need a device (it logs that and goes on)
        assertTrue(open { }.findViewById<android.view.View>(R.id.bab_right).isShown)              // pick: "Send"
        // With coordinates and a place name the screen shows that place, and its Send button is
        // hidden.
        val shown = open { putExtra("lat", 40.7); putExtra("lng", -74.0); putExtra("poi", "Park") }
        assertTrue(!shown.findViewById<android.view.View>(R.id.bab_right).isShown)
    }

    @Test
    fun groupMembersChangeByTheRules() {
        val repo = ChatRepository()
        val bob = match(me, "Bob")
        val carol = match(me, "Carol")
        val dave = match(me, "Dave")
        // Repository calls act as the user id in preferences. This switches who is acting.
        fun acting(user: Account) = SPUtil.putString("user_id", user.id.toString())

        // A group holding only its maker is refused with 400 and this message.
        val alone = repo.createGroupRoom("Alice", "${me.id}", "Alice").blockingFirst()
        assertEquals(400, alone.code)
        assertEquals("Please choose at least one friend.", alone.errorMessage)
        // Names and ids are comma-joined, and the new group's id comes back in the answer.
        val id = repo.createGroupRoom("Bob,Carol,Alice", "${bob.id},${carol.id},${me.id}", "Alice").blockingFirst().groupId
        val group = state.group(id)
        // Members are stored maker first, then the others in the order given.
        assertEquals(listOf(me.id, bob.id, carol.id), group.members)

        acting(bob)    // a member who did not make it may only leave
        assertEquals(400, repo.changeChatGroup(id, "Mine", "", "Bob").blockingFirst().code)
        assertEquals(400, repo.kickOutGroupChat(id, "Carol", "${carol.id}", "Bob").blockingFirst().code)
        assertEquals(400, repo.dismissChatGroup(id, "Bob").blockingFirst().code)
        // Bob may leave, which answers 200.
        assertEquals(200, repo.quitGroup(id, "${bob.id}", "Bob", "Bob").blockingFirst().code)
        assertEquals(listOf(me.id, carol.id), group.members)
        // Once out, Bob may not read the member list. The blocking call throws, and refusal pulls
        // out code 106.
        assertEquals(106, refusal { repo.queryChatGroupNumber(id).blockingFirst() }?.msgCode)

        acting(me)     // the maker cannot leave (only dismiss), and kicking no one is refused
        assertEquals(400, repo.quitGroup(id, "${me.id}", "Alice", "Alice").blockingFirst().code)
        assertEquals(400, repo.kickOutGroupChat(id, "", "", "Alice").blockingFirst().code)
        assertEquals(200, repo.addUserChatGroup(AddChatGroupEntity(id, "Carol,Alice", "${dave.id},${me.id}", "Dave,Alice", "Alice")).blockingFirst().code)
        // Queried as me, the member ids come back in join order.
        assertEquals(listOf(me.id, carol.id, dave.id), repo.queryChatGroupNumber(id).blockingFirst().users.map { it.id.toInt() })
        // The maker may dismiss, which marks the backend group dismissed.
        assertEquals(200, repo.dismissChatGroup(id, "Alice").blockingFirst().code)
        assertTrue(group.dismissed)
    }

    @Test
    fun aGroupsMessagesReachItsCurrentMembers() {
        val repo = ChatRepository()
        // Bob and Carol are plain accounts, not my matches, so only group membership can route
        // their messages to me.
        val bob = person("Bob")
        val carol = person("Carol")
        SPUtil.putString("user_id", bob.id.toString())    // Bob makes a group of Carol, me and himself and writes in it
        val id = repo.createGroupRoom("Weekend", "${carol.id},${me.id}", "Bob").blockingFirst().groupId
        fun fromBob(text: String) {
            // Each send signs the IM in as Bob first.
            ChatRun.imAs(bob)
            RongIMClient.getInstance().sendMessage(Message.obtain("$id", Conversation.ConversationType.GROUP, TextMessage.obtain(text)), null, null, null)
        }
        fromBob("Hi all")
        fromBob("Saturday?")
        // Carol is kicked before the third message.
        assertEquals(200, repo.kickOutGroupChat(id, "Carol", "${carol.id}", "Bob").blockingFirst().code)
        fromBob("Sunday then")
        // Opens the Chat tab as the given user and waits for exactly one row equal to expected.
        fun seenBy(user: Account, expected: List<String>): Boolean {          // the Chat tab on the user's device
            SPUtil.putString("user_id", user.id.toString())
            ChatRun.imAs(user)
            val list = ChatRun.conversations(ChatRun.openChatTab().second)
            val seen = AppRun.waitUntil { rows(list).map { it - it[2] } == listOf(expected) }   // (not the time)
            return seen
        }
        assertTrue(seenBy(me, listOf("Weekend", "Sunday then", "3")))
        // Carol got only the two messages sent while she was a member.
        assertTrue(seenBy(carol, listOf("Weekend", "Saturday?", "2")))
    }

    @Test
    fun whoMayMessageWhomAndVipOnlySettings() {
        val repo = ChatRepository()
        val stranger = person("Eve")
        val mate = match(me, "Bob")
        // checkUserStatus answers with a code. A stranger under the default setting gives 2, and a
        // match gives 0.
        assertEquals(2, repo.checkUserStatus("${me.id}", "${stranger.id}").blockingFirst().code)  // matches & VIP only
        assertEquals(0, repo.checkUserStatus("${me.id}", "${mate.id}").blockingFirst().code)
        stranger.notifications.receiveMessage = "1"
        // The stranger's setting "1" lets anyone write, so the code is 0.
        assertEquals(0, repo.checkUserStatus("${me.id}", "${stranger.id}").blockingFirst().code)
        stranger.deleted = true
        // A deleted account answers 1 regardless of its setting.
        assertEquals(1, repo.checkUserStatus("${me.id}", "${stranger.id}").blockingFirst().code)

        val settings = MeRepository()
        // Setting 5 to 1 without VIP is refused with 106, and my value stays "2".
        assertEquals(106, refusal { settings.settingNotification(5, 1).blockingFirst() }?.msgCode)
        assertEquals("2", me.notifications.receiveMessage)
        me.vipEndTime = state.now() + 86400
        // With a VIP end time past now, the same call goes through and sets "1".
        settings.settingNotification(5, 1).blockingFirst()
        assertEquals("1", me.notifications.receiveMessage)
    }
}
