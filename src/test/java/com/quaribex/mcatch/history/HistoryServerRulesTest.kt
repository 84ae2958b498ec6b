/*
 * Tests the History list rules directly against the in-process backend, with no screen. Each test
 * builds accounts, likes, blocks, visits and ads in BackendState, then calls backend methods by
 * name and reads the JSON answer. Every call is made as me, signed with the current time in
 * seconds and the MD5 hex of that time plus the backend's salt. Answers are checked by their code
 * field and by the nicknames in data.list, in order.
 */
package com.quaribex.mcatch.history

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.backend.Block
import com.quaribex.mcatch.backend.CatchBackend
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules the History lists rest on, on the backend replacement (no screen): one row per user,
 * newest first; gone likers counted apart; removing a visit; the ads I viewed; paging.
 */
class HistoryServerRulesTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own backend and state.
     */
    private val backend = CatchBackend()
    private val state: BackendState = backend.state()
    private val me = state.createAccount("me@example.com", "secret1", "Me")

    /**
     * No unique suffix is needed, since each test has its own backend.
     */
    private fun user(name: String): Account = state.createAccount("$name@example.com", "secret1", name)

    private fun call(method: String, vararg fields: Pair<String, String>): JsonObject {
        // The time in seconds goes both into the params and into the signed string.
        val time = (System.currentTimeMillis() / 1000).toString()
        val params = mutableMapOf("uid" to me.id.toString(), "time" to time,
                "sign" to BackendState.md5Hex(time + CatchBackend.SIGN_SALT))
        // Caller fields are added last, so any of them with the same key replaces uid, time or
        // sign.
        params.putAll(fields)
        return JsonParser.parseString(backend.call(method, params)).asJsonObject
    }

    /**
     * Nicknames of data.list in the order the backend returns them.
     */
    private fun names(answer: JsonObject): List<String> =
            answer.getAsJsonObject("data").getAsJsonArray("list").map { it.asJsonObject["nickname"].asString }

    @Test
    fun likedMeListsLiveLikersNewestFirstAndCountsGoneOnes() {
        val ann = user("Ann")
        val bob = user("Bob")
        val gone = user("Gone")
        val passer = user("Passer")
        val blocked = user("Blocked")
        // Type-1 likes are listed and type 2 is not. Bob likes last, so he comes first.
        state.like(ann.id, me.id, 1)
        state.like(gone.id, me.id, 1)
        state.like(blocked.id, me.id, 1)
        state.like(passer.id, me.id, 2)
        state.like(bob.id, me.id, 1)
        gone.deleted = true
        // Gone is deleted and Blocked is blocked by me. Neither is listed, and only the deleted
        // liker is counted in unactive_count.
        state.blocks().add(Block(me.id, blocked.id, Block.USER, state.now()))

        val answer = call("getBrowseMeUserRecodeList", "type" to "1")
        assertEquals(listOf("Bob", "Ann"), names(answer))
        assertEquals(1, answer.getAsJsonObject("data")["unactive_count"].asInt)
        // Type 2 is refused with code 105 for this list.
        assertEquals(105, call("getBrowseMeUserRecodeList", "type" to "2")["code"].asInt)
    }

    @Test
    fun removingAVisitTakesAllMyVisitsOfThatUserButTheyStillSeeMe() {
        val ann = user("Ann")
        val bob = user("Bob")
        state.addVisit(me.id, ann.id, 0)
        // Ann is visited twice. Her row should carry the newer visit's id as bid.
        val latest = state.addVisit(me.id, ann.id, 0)
        state.addVisit(me.id, bob.id, 0)
        val mine = call("getMyBrowseUserRecodeList", "type" to "3")
        // One row per user, newest first: Bob was visited last.
        assertEquals(listOf("Bob", "Ann"), names(mine))
        assertEquals(latest.id.toString(),
                mine.getAsJsonObject("data").getAsJsonArray("list")[1].asJsonObject["bid"].asString)

        // Deleting by one visit id removes both of my visits to Ann from my list.
        assertEquals(0, call("deleteRecord", "id" to latest.id.toString(), "type" to "1")["code"].asInt)
        assertEquals(listOf("Bob"), names(call("getMyBrowseUserRecodeList", "type" to "3")))
        // Only my two visits to Ann are marked deletedByVisitor. The visits themselves remain, so
        // Ann still sees me.
        assertEquals(listOf(true, true, false), state.visits().map { it.deletedByVisitor })
        // again, someone else's visit, or another record type: refused
        assertEquals(102, call("deleteRecord", "id" to latest.id.toString(), "type" to "1")["code"].asInt)
        val theirs = state.addVisit(ann.id, bob.id, 0)
        // Ann's own visit answers 102 for type 1, and type 3 is refused with 105.
        assertEquals(102, call("deleteRecord", "id" to theirs.id.toString(), "type" to "1")["code"].asInt)
        assertEquals(105, call("deleteRecord", "id" to theirs.id.toString(), "type" to "3")["code"].asInt)
    }

    @Test
    fun adViewsListTheViewersOfMyAdsAndTheLiveAdsIViewed() {
        val ann = user("Ann")
        val myAd = state.addAd(me.id)
        // Ann's live ad has a title and a picture. The deleted ad must not appear.
        val annAd = state.addAd(ann.id).apply { title = "Hiking buddy"; picture = "http://x/p.png" }
        val deletedAd = state.addAd(ann.id).apply { title = "Old"; deleted = true }
        state.addVisit(ann.id, me.id, myAd.id)
        state.addVisit(ann.id, me.id, myAd.id)
        state.addVisit(me.id, ann.id, annAd.id)
        state.addVisit(me.id, ann.id, deletedAd.id)
        state.addVisit(me.id, me.id, myAd.id)

        val viewers = call("getLookMeUserFootList").getAsJsonObject("data")
        // Ann is listed once, and my view of my own ad is left out.
        assertEquals(listOf("Ann"), viewers.getAsJsonArray("list").map { it.asJsonObject["nickname"].asString })
        assertEquals(2, viewers["pageSize"].asInt)
        val viewed = call("getMeLookUserFootList").getAsJsonObject("data").getAsJsonArray("list")
        assertEquals(listOf("Hiking buddy"), viewed.map { it.asJsonObject["title"].asString })
        // hasPic is 1 because that ad has a picture.
        assertEquals(1, viewed[0].asJsonObject["hasPic"].asInt)
    }

    @Test
    fun visitorsComeInPagesOfTwenty() {
        // V0 visits first and V24 last, so newest first puts V24 on top.
        repeat(25) { state.addVisit(user("V$it").id, me.id, 0) }
        assertEquals(20, names(call("getBrowseMeUserRecodeList", "type" to "3")).size)
        // Page 2 holds the five oldest, V4 down to V0, and page 3 is empty.
        assertEquals((4 downTo 0).map { "V$it" }, names(call("getBrowseMeUserRecodeList", "type" to "3", "page" to "2")))
        assertEquals(0, names(call("getBrowseMeUserRecodeList", "type" to "3", "page" to "3")).size)
    }
}
