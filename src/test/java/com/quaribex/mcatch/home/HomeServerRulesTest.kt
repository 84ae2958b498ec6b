/*
 * Checks the server rules behind the Home screens by calling the backend directly, with no screen.
 * Each test builds users in the shared backend state and then sends signed requests through
 * call(), which parses the JSON answer. people() reduces the home list to a map from nickname to
 * like status. Because JUnit makes a fresh instance per test, each test starts from an empty
 * backend that holds only the account "me".
 */
package com.quaribex.mcatch.home

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.backend.Block
import com.quaribex.mcatch.backend.CatchBackend
import com.quaribex.mcatch.backend.Like
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules the Home screens rest on, on the backend replacement (no screen): who the cards and
 * the list show, the filter, likes and matches, filter tags, the chat gate.
 */
class HomeServerRulesTest {

    /**
     * A new backend per test instance, so likes, blocks and labels never carry over between tests.
     */
    private val backend = CatchBackend()
    private val state: BackendState = backend.state()
    private val me = state.createAccount("me@example.com", "secret1", "Me")

    /**
     * Every extra user defaults to sex "2" and age "30"; the filter test overrides both.
     */
    private fun user(name: String, sex: String = "2", age: String = "30"): Account =
            state.createAccount("$name@example.com", "secret1", name).also { it.sex = sex; it.age = age }

    /**
     * Sends one request as the account "me" and returns the parsed top-level JSON object, holding
     * "code" and "data".
     */
    private fun call(method: String, vararg fields: Pair<String, String>): JsonObject {
        // The request time is in whole seconds, and the sign is the MD5 hex of that time string
        // followed by the backend's salt.
        val time = (System.currentTimeMillis() / 1000).toString()
        val params = mutableMapOf("uid" to me.id.toString(), "time" to time,
                "sign" to BackendState.md5Hex(time + CatchBackend.SIGN_SALT))
        // The caller's fields go in after uid, time and sign, so a field with one of those keys
        // would replace it.
        params.putAll(fields)
        return JsonParser.parseString(backend.call(method, params)).asJsonObject
    }

    /**
     * associate keeps the server's order in a LinkedHashMap, which lets the sort test compare key
     * order; two users with the same nickname would collapse into one entry.
     */
    private fun people(vararg fields: Pair<String, String>): Map<String, String> =
            call("getHomeUserList", *fields).getAsJsonObject("data").getAsJsonArray("list")
                    .associate { it.asJsonObject["nickname"].asString to it.asJsonObject["is_like"].asString }

    @Test
    fun cardsLeaveOutWhoIChoseAlreadyTheListMarksThem() {
        val ann = user("Ann")
        val bob = user("Bob")
        val cat = user("Cat")
        val dan = user("Dan")
        val gone = user("Gone")
        val blocker = user("Blocker")
        state.like(me.id, ann.id, Like.LIKE)
        state.like(bob.id, me.id, Like.LIKE)
        state.like(me.id, cat.id, Like.LIKE)
        state.like(cat.id, me.id, Like.LIKE)
        state.like(me.id, dan.id, Like.PASS)
        gone.deleted = true
        state.blocks().add(Block(blocker.id, me.id, Block.USER, state.now()))

        // On the cards only Bob is left: Ann and Cat were liked and Dan was passed, Gone is
        // deleted and Blocker has blocked me; Bob liked me, so his is_like is "2".
        assertEquals(mapOf("Bob" to "2"), people("type" to "card"))
        assertEquals(mapOf("Dan" to "0", "Cat" to "3", "Bob" to "2", "Ann" to "1"), people())
    }

    @Test
    fun theFilterTakesSexesAgesTagsAndDistance() {
        val ann = user("Ann", sex = "2", age = "25")
        user("Bob", sex = "1", age = "40")
        user("Cy", sex = "3", age = "90")
        user("Old", sex = "2", age = "60")
        ann.labelIds.add(state.systemLabelByName("Travel").id)
        me.longitude = "-73.95"; me.latitude = "40.65"
        ann.longitude = "-73.99"; ann.latitude = "40.73"   // ~10 km
        // Only Ann and Old get a place; Bob and Cy have none.
        state.accounts().first { it.nickname == "Old" }.apply { longitude = "-71.06"; latitude = "42.36" }   // Boston

        // seeking takes a comma list of sexes, so "1,3" picks Bob (1) and Cy (3); "0" on the next
        // line takes every sex.
        assertEquals(setOf("Bob", "Cy"), people("seeking" to "1,3").keys)
        assertEquals(setOf("Ann", "Bob", "Cy", "Old"), people("seeking" to "0").keys)
        // 88 is the slider's top: "88 and over"
        assertEquals(setOf("Cy", "Old"), people("ageMin" to "50", "ageMax" to "88").keys)
        // Only Bob, at 40, falls between 30 and 45.
        assertEquals(setOf("Bob"), people("ageMin" to "30", "ageMax" to "45").keys)
        val travel = state.systemLabelByName("Travel").id
        assertEquals(setOf("Ann"), people("tagIds" to travel).keys)
        // people whose place is unknown are not left out by distance
        assertEquals(setOf("Ann", "Bob", "Cy"), people("max_distance" to "100").keys)
        // toList on the LinkedHashMap's keys makes this check the order and not just who is in it.
        assertEquals(listOf("Ann", "Old"), people("sort_by" to "3", "seeking" to "2").keys.toList())
    }

    @Test
    fun aLikeOfSomeoneWhoLikedMeIsAMatchAndAPassUndoesIt() {
        val ann = user("Ann")
        val bob = user("Bob")
        state.like(ann.id, me.id, Like.LIKE)
        // Bob never liked me, so my like gives no match (0); Ann liked me first, so the next like
        // gives 1.
        assertEquals(0, call("setIndexLike", "cuid" to "${bob.id}", "type" to "1").getAsJsonObject("data")["is_likeEach"].asInt)
        assertEquals(1, call("setIndexLike", "cuid" to "${ann.id}", "type" to "1").getAsJsonObject("data")["is_likeEach"].asInt)
        assertTrue(state.isMatch(me.id, ann.id))
        // Type "2" on Ann turns the match back to 0.
        assertEquals(0, call("setIndexLike", "cuid" to "${ann.id}", "type" to "2").getAsJsonObject("data")["is_likeEach"].asInt)
        // Type "5" is refused with code 105, and liking myself with code 102.
        assertEquals(105, call("setIndexLike", "cuid" to "${ann.id}", "type" to "5")["code"].asInt)
        assertEquals(102, call("setIndexLike", "cuid" to "${me.id}", "type" to "1")["code"].asInt)
    }

    @Test
    fun myFilterTagsComeFirstAndASystemNameKeepsItsId() {
        // A name that is not a system tag gets a new id of its own.
        val own = call("addHomeFilterLabel", "tag" to "Sailing").getAsJsonObject("data")["id"].asString
        // "travel" in lower case still matches the system tag "Travel" and returns that tag's id.
        val travel = call("addHomeFilterLabel", "tag" to "travel").getAsJsonObject("data")["id"].asString
        assertEquals(state.systemLabelByName("Travel").id, travel)
        val tags = call("getFilterTags").getAsJsonArray("data").map { it.asJsonObject }
        // My two tags lead the list, Travel ahead of Sailing even though Sailing was added first.
        assertEquals(listOf("Travel", "Sailing"), tags.take(2).map { it["name"].asString })
        assertEquals(own, tags[1]["id"].asString)
        // Travel shows once, although it is both a system tag and one of mine.
        assertEquals(1, tags.count { it["name"].asString == "Travel" })
    }

    @Test
    fun theChatGateLetsInMatchesVipAndAnyoneTakersOnly() {
        val ann = user("Ann")
        val bob = user("Bob")
        bob.notifications.receiveMessage = "1"
        fun status(u: Account) = call("userCanMessage", "cuid" to "${u.id}").getAsJsonObject("data")["status"].asInt
        // Ann has not opted in and we have no match, so she gives 0 and openChat is refused with
        // 106; Bob's receiveMessage "1" gives 1.
        assertEquals(0, status(ann))
        assertEquals(1, status(bob))
        assertEquals(106, call("openChat", "cuid" to "${ann.id}")["code"].asInt)

        state.like(ann.id, me.id, Like.LIKE)
        state.like(me.id, ann.id, Like.LIKE)
        assertEquals(1, status(ann))
        assertEquals(0, call("openChat", "cuid" to "${ann.id}")["code"].asInt)
        assertTrue(state.chatPartners(me.id).contains(ann.id))

        // a first chat opened from an ad costs coins, once
        me.coins = 15
        // With 15 coins, two opens with cid 7 leave 5, so the first charged 10 and the second
        // nothing.
        assertEquals(0, call("openChat", "cuid" to "${bob.id}", "cid" to "7")["code"].asInt)
        assertEquals(0, call("openChat", "cuid" to "${bob.id}", "cid" to "7")["code"].asInt)
        assertEquals(5, me.coins)

        // VIP that runs 3600 past now lets me message Cat, a fresh user with no opt-in.
        me.vipEndTime = state.now() + 3600
        assertEquals(1, status(user("Cat")))
        // Bob's block on me overrides his receiveMessage opt-in and turns his status to 0.
        state.blocks().add(Block(bob.id, me.id, Block.USER, state.now()))
        assertEquals(0, status(bob))
    }
}
