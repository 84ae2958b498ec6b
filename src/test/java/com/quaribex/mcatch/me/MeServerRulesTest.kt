/*
 * Calls the backend's methods directly, without the app, to pin down the answers the Me screens
 * rely on. Each test instance builds its own CatchBackend and makes accounts with the password
 * "secret1". Calls are signed the way the app signs them: uid, a timestamp in seconds, and the md5
 * of that time plus the salt. Code 0 means success; every refused call leaves the account as it
 * was, which several assertions confirm.
 */
package com.quaribex.mcatch.me

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.backend.CatchBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The backend rules the Me jobs rest on: profile edits, photo wall, VIP gates, email, deletion, feedback. */
class MeServerRulesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own backend and
     * state.
     */
    private val backend = CatchBackend()
    private val state = backend.state()

    /**
     * Sex and age are set directly because a profile update may not change the gender.
     */
    private fun user(email: String, nickname: String): Account =
            state.createAccount(email, "secret1", nickname).apply { sex = "2"; age = "30" }

    /** Calls [method] signed as [who] (null: logged out) and returns the answer. */
    private fun call(who: Account?, method: String, vararg fields: Pair<String, String>): JsonObject {
        val time = (System.currentTimeMillis() / 1000).toString()
        // The caller's fields are added after the base ones; Map plus keeps the later pair for a
        // repeated key, so a field can replace uid, time or sign.
        val params = mapOf("uid" to (who?.id?.toString() ?: "0"), "time" to time,
                "sign" to BackendState.md5Hex(time + CatchBackend.SIGN_SALT)) + fields
        return JsonParser.parseString(backend.call(method, params)).asJsonObject
    }

    private fun code(who: Account?, method: String, vararg fields: Pair<String, String>) =
            call(who, method, *fields).get("code").asInt

    @Test
    fun profileEditsAreCheckedBeforeAnyIsStored() {
        val me = user("me@example.com", "Original")
        user("other@example.com", "Taken Name")
        // the name: 4 - 20 characters, not another user's
        assertEquals(105, code(me, "modifyPersonalProfileData", "nickname" to ""))
        assertEquals(105, code(me, "modifyPersonalProfileData", "nickname" to "abc"))
        // The other user's name is refused with 104 even though the letter case differs.
        assertEquals(104, code(me, "modifyPersonalProfileData", "nickname" to "taken name"))
        // gender stays, age 18 - 99, seeking of 1/2/3 only
        assertEquals(106, code(me, "modifyPersonalProfileData", "sex" to "1"))
        assertEquals(105, code(me, "modifyPersonalProfileData", "age" to "17"))
        assertEquals(105, code(me, "modifyPersonalProfileData", "seeking" to "1,4"))
        // one bad field keeps the good ones of the same call out
        assertEquals(105, code(me, "modifyPersonalProfileData", "introduction" to "New text", "age" to "120"))
        assertEquals("Original", me.nickname)
        // The introduction is still empty, because this user() never sets one.
        assertEquals("", me.introduction)
        assertEquals("30", me.age)
        // The name is trimmed, "33.0" is stored as "33", and "2,1" is stored in order as "1,2".
        assertEquals(0, code(me, "modifyPersonalProfileData", "nickname" to " Fresh Name ", "age" to "33.0",
                "seeking" to "2,1", "introduction" to "New text"))
        assertEquals(listOf("Fresh Name", "33", "1,2", "New text"), listOf(me.nickname, me.age, me.seeking, me.introduction))
    }

    @Test
    fun tagsAreSystemOnesOrMyOwnAndAtMostSix() {
        val me = user("tags@example.com", "Tagger")
        val other = user("tags2@example.com", "Tagger Two")
        // The other user's typed tag "Chess" gets a label id.
        assertEquals(0, code(other, "modifyPersonalProfileData", "user_label" to "Chess"))
        val othersTag = other.labelIds.single()
        // Another user's own tag id is refused as a system label.
        assertEquals(105, code(me, "modifyPersonalProfileData", "system_label" to othersTag))
        // 5 system tags plus 2 own tags make 7, one over the limit of six.
        assertEquals(105, code(me, "modifyPersonalProfileData", "system_label" to "1,2,3,4,5", "user_label" to "Chess,Golf"))
        assertEquals(0, code(me, "modifyPersonalProfileData", "system_label" to "1,2", "user_label" to "Chess"))
        val mine = me.labelIds.map { state.label(it).name }
        assertEquals(listOf("Travel", "Music", "Chess"), mine)
        // my own typed tag comes back as an id (the edit screen sends it so) and stays
        assertEquals(0, code(me, "modifyPersonalProfileData", "system_label" to me.labelIds.joinToString(","), "user_label" to ""))
        assertEquals(mine, me.labelIds.map { state.label(it).name })
    }

    @Test
    fun photoWallAddsChangesAndDeletesByIdUrlMode() {
        val me = user("wall@example.com", "Waller")
        // An album entry is id, url, mode. Id 0 with mode 1 adds a photo, and an empty url gets
        // 101.
        assertEquals(101, code(me, "modifyPersonalProfileData", "album" to "0,,1"))
        // Only the first and last comma split the entry, so a comma inside the url survives.
        assertEquals(0, code(me, "modifyPersonalProfileData", "album" to "0,http://h/a,b.jpg,1", "album_introduction" to "first"))
        assertEquals(0, code(me, "modifyPersonalProfileData", "album" to "0,http://h/c.jpg,1"))
        assertEquals(listOf("http://h/a,b.jpg", "http://h/c.jpg"), me.album.map { it.url })
        // Id 1 with mode 1 replaces that photo's url and caption.
        assertEquals(0, code(me, "modifyPersonalProfileData", "album" to "1,http://h/d.jpg,1", "album_introduction" to "changed"))
        assertEquals("http://h/d.jpg" to "changed", me.album[0].url to me.album[0].introduction)
        // An unknown id gets 102, and mode 3 gets 105.
        assertEquals(102, code(me, "modifyPersonalProfileData", "album" to "9,,2"))
        assertEquals(105, code(me, "modifyPersonalProfileData", "album" to "1,,3"))
        // the edit screen deletes with an empty url
        assertEquals(0, code(me, "modifyPersonalProfileData", "album" to "1,,2"))
        assertEquals(listOf(2), me.album.map { it.id })
    }

    @Test
    fun whoMayMessageMeAndHidingOnlineStatusAreForVip() {
        val me = user("gate@example.com", "Gatekeeper")
        // Without VIP, types 5 and 6 are refused with 106, while type 3 is accepted.
        assertEquals(106, code(me, "settingUserNotification", "type" to "5", "status" to "1"))
        assertEquals(106, code(me, "settingUserNotification", "type" to "6", "status" to "2"))
        assertEquals(0, code(me, "settingUserNotification", "type" to "3", "status" to "2"))
        me.vipEndTime = state.now() + 3600
        assertEquals(0, code(me, "settingUserNotification", "type" to "5", "status" to "1"))
        assertEquals(0, code(me, "settingUserNotification", "type" to "6", "status" to "2"))
        val settings = call(me, "getNotificationSetting").getAsJsonObject("data")
        // Read back, type 5 left receive_message at "1", type 6 left online_status at "2", type 3
        // left like at "2", and message kept "1".
        assertEquals(listOf("1", "2", "1", "2"), listOf("message", "like", "receive_message", "online_status").map { settings.get(it).asString })
    }

    @Test
    fun theEmailChangesOnlyRightAfterThePasswordCheck() {
        val me = user("first@example.com", "Mover")
        user("busy@example.com", "Busy One")
        // The email cannot change without a password check, and a failed check (103) does not
        // count as one.
        assertEquals(106, code(me, "changeEmail", "email" to "second@example.com"))
        assertEquals(103, code(me, "checkPsd", "psd" to "wrong"))
        assertEquals(106, code(me, "changeEmail", "email" to "second@example.com"))
        assertEquals(0, code(me, "checkPsd", "psd" to "secret1"))
        // A malformed address gets 105; an address already in use gets 104 regardless of letter
        // case.
        assertEquals(105, code(me, "changeEmail", "email" to "not-an-email"))
        assertEquals(104, code(me, "changeEmail", "email" to "BUSY@example.com"))
        // Moving the clock 601 seconds ahead makes the earlier check too old.
        state.setClockOffsetSeconds(601)
        assertEquals(106, code(me, "changeEmail", "email" to "second@example.com"))
        state.setClockOffsetSeconds(0)
        assertEquals(0, code(me, "checkPsd", "psd" to "secret1"))
        assertEquals(0, code(me, "changeEmail", "email" to "second@example.com"))
        assertEquals("second@example.com", me.email)
        // the check is used up by the change
        assertEquals(106, code(me, "changeEmail", "email" to "third@example.com"))
        // Login now works with the new email; the old one gets 102.
        assertEquals(0, code(null, "submitUserLogin", "account" to "second@example.com", "password" to "secret1", "type" to "1"))
        assertEquals(102, code(null, "submitUserLogin", "account" to "first@example.com", "password" to "secret1", "type" to "1"))
    }

    @Test
    fun aDeletedAccountIsGoneAndItsEmailFree() {
        val me = user("gone@example.com", "Goner")
        // A blank reason is refused with 101.
        assertEquals(101, code(me, "deleteAccount", "del_reason" to " "))
        assertEquals(0, code(me, "deleteAccount", "del_reason" to "Other"))
        assertTrue(me.deleted)
        // Once deleted, the session gets -2.
        assertEquals(-2, code(me, "getPersonalProfileData"))
        assertEquals(102, code(null, "submitUserLogin", "account" to "gone@example.com", "password" to "secret1", "type" to "1"))
        // checkEmailIsExist answers 0, so the email is free to use again.
        assertEquals(0, code(null, "checkEmailIsExist", "email" to "gone@example.com"))
    }

    @Test
    fun feedbackNeedsAnEmailToAnswerAndSomeText() {
        val me = user("fb@example.com", "Feeder")
        // A reply address that is not an email gets 105, blank content gets 101, and 501
        // characters get 105.
        assertEquals(105, code(me, "feedback", "email" to "nobody", "content" to "Hi"))
        assertEquals(101, code(me, "feedback", "email" to "fb@example.com", "content" to "  "))
        assertEquals(105, code(me, "feedback", "email" to "fb@example.com", "content" to "x".repeat(501)))
        assertTrue(state.feedback().isEmpty())
        // The reply address may differ from the account's own email.
        assertEquals(0, code(me, "feedback", "email" to "reply@example.com", "content" to "Great app"))
        val stored = state.feedback().single()
        assertEquals(listOf("${me.id}", "reply@example.com", "Great app"), listOf("${stored.uid}", stored.email, stored.content))
    }
}
