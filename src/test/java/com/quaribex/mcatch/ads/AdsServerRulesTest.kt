/*
 * Checks the ads rules directly on a CatchBackend with no screen. Each test seeds accounts and ads
 * into the backend's state, calls API methods by name through call, which signs every request as
 * me, and asserts on the answer's code and data or on the state itself. The codes asserted are 0
 * when accepted, 105 for a bad field or price, 106 when a balance, a limit or ownership refuses
 * it, 102 for a deleted ad and -2 for a token not the caller's. JUnit makes a new instance for
 * each test method, so each test starts on its own backend.
 */
package com.quaribex.mcatch.ads

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaribex.mcatch.backend.Account
import com.quaribex.mcatch.backend.Ad
import com.quaribex.mcatch.backend.BackendState
import com.quaribex.mcatch.backend.CatchBackend
import com.quaribex.mcatch.backend.PayApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules the ads jobs rest on, on the backend replacement (no screen): the pin price and its
 * coin check, the paid feed filters, the feed's filters and order, posting checks, pin states.
 */
class AdsServerRulesTest {

    private val backend = CatchBackend()
    private val state: BackendState = backend.state()
    /**
     * The caller of every request made through call.
     */
    private val me = state.createAccount("me@example.com", "secret1", "Me")
    private val day = 86400L

    private fun call(method: String, vararg fields: Pair<String, String>): JsonObject {
        // The time is in seconds, and sign is the MD5 hex of that time followed by
        // CatchBackend.SIGN_SALT.
        val time = (System.currentTimeMillis() / 1000).toString()
        val params = mutableMapOf("uid" to me.id.toString(), "time" to time, "token" to me.token,
                "sign" to BackendState.md5Hex(time + CatchBackend.SIGN_SALT))
        // Added after the defaults, so a test can override uid, token or sign; of two pairs with
        // the same key, the later one wins.
        params.putAll(fields)
        return JsonParser.parseString(backend.call(method, params)).asJsonObject
    }

    private fun code(answer: JsonObject) = answer["code"].asInt

    /**
     * Sets the owner's sex too, because the feed filters by the poster's sex; by default it keeps
     * the current one.
     */
    private fun ad(owner: Account, title: String, cid: Int = 1, daysAgo: Long = 0, sex: String = owner.sex): Ad =
            state.addAd(owner.id).apply {
                owner.sex = sex
                this.cid = cid
                this.title = title
                createdAt = state.now() - daysAgo * day
                expiresAt = createdAt + 28 * day
            }

    private fun feed(vararg fields: Pair<String, String>): List<String> {
        val data = call("getAdsList", *fields).getAsJsonObject("data")
        // Pinned cards come first, in the order the server lists them.
        return (data.getAsJsonArray("topCard") + data.getAsJsonArray("list")).map { it.asJsonObject["title"].asString }
    }

    @Test
    fun pinPriceIsTheDailyPricesTimesDaysTimesTheDiscountAndNeedsTheCoins() {
        val mine = ad(me, "Mine")
        // categories 1 (10 a day) and 6 (6 a day) for 3 days at 90%: (10 + 6) x 3 x 0.9 = 43.2
        val pin = arrayOf("id" to mine.id.toString(), "cid" to "1,6", "price" to "10,6", "top_time" to (3 * day).toString())
        // 43 coins are short of 43.2, so the pin is refused with 106, although only 43 whole coins
        // are taken once it goes through.
        me.coins = 43
        assertEquals(106, code(call("setAdsTop", *pin, "total_price" to "43.2")))
        assertFalse(mine.isTop(state.now()))
        me.coins = 50
        // a total or prices other than the server's are refused
        assertEquals(105, code(call("setAdsTop", *pin, "total_price" to "40.0")))
        assertEquals(105, code(call("setAdsTop", "id" to mine.id.toString(), "cid" to "1,6", "price" to "1,1",
                "top_time" to (3 * day).toString(), "total_price" to "43.2")))
        assertEquals(0, code(call("setAdsTop", *pin, "total_price" to "43.2")))
        // the whole coins are taken
        assertEquals(7, me.coins)
        assertEquals(listOf(1, 6), mine.topCids)
        // The coin log holds one entry of -43 for me, of type LOG_TOP_POST.
        assertTrue(state.coinLog().any { it.uid == me.id && it.paw == -43 && it.type == PayApi.LOG_TOP_POST })
        // The detail names the pinned categories in cid order, 1 then 6.
        assertEquals(listOf("Men seeking Women", "Black Women seeking White Men"),
                call("getAdsDetail", "id" to mine.id.toString()).getAsJsonObject("data").getAsJsonArray("top_name").map { it.asString })
    }

    @Test
    fun aPinIsCancelledAndRestoredOnlyWhileItsTimeRuns() {
        val mine = ad(me, "Mine")
        // Nothing is pinned yet, so there is nothing to cancel.
        assertEquals(106, code(call("cancelAdsTop", "id" to mine.id.toString())))
        mine.topUntil = state.now() + day
        mine.topCids.add(1)
        // Restore is refused while the pin still runs; after a cancel is_top reads 2, and after a
        // restore it reads 1.
        assertEquals(106, code(call("restoreAdsTop", "id" to mine.id.toString())))
        assertEquals(0, code(call("cancelAdsTop", "id" to mine.id.toString())))
        assertEquals(2, call("getAdsDetail", "id" to mine.id.toString()).getAsJsonObject("data")["is_top"].asInt)
        assertEquals(0, code(call("restoreAdsTop", "id" to mine.id.toString())))
        assertEquals(1, call("getAdsDetail", "id" to mine.id.toString()).getAsJsonObject("data")["is_top"].asInt)
        // someone else's ad is not the caller's to pin or cancel
        val other = ad(state.createAccount("o@example.com", "secret1", "O"), "Other")
        other.topUntil = state.now() + day
        assertEquals(106, code(call("cancelAdsTop", "id" to other.id.toString())))
    }

    @Test
    fun aPaidFilterCostsItsCoinsOnceADayAndIsRefusedWhenTheBalanceIsShort() {
        me.coins = 15
        val check = call("homeListCheckPay").getAsJsonObject("data")
        assertEquals(0, check["pay1"].asInt)
        assertEquals("10", check["paw1"].asString)
        // paw1 is 10, so the first call takes 10 of the 15 coins and the second call that day
        // takes nothing: 15 becomes 5.
        assertEquals(0, code(call("homeListPay1")))
        assertEquals(0, code(call("homeListPay1")))
        assertEquals(5, me.coins)
        assertEquals(1, call("homeListCheckPay").getAsJsonObject("data")["pay1"].asInt)
        // 5 coins are short for pay2, so it is refused and the balance stays at 5.
        assertEquals(106, code(call("homeListPay2")))
        assertEquals(5, me.coins)
        assertEquals(0, call("homeListCheckPay").getAsJsonObject("data")["pay2"].asInt)
        // Moving the clock a day and a minute on makes pay1 unpaid again.
        state.setClockOffsetSeconds(day + 60)
        assertEquals(0, call("homeListCheckPay").getAsJsonObject("data")["pay1"].asInt)
    }

    @Test
    fun theFeedFiltersAndOrders() {
        val ann = state.createAccount("ann@example.com", "secret1", "Ann")
        val bob = state.createAccount("bob@example.com", "secret1", "Bob")
        val couple = state.createAccount("cc@example.com", "secret1", "CC")
        val old = ad(ann, "Old", cid = 2, daysAgo = 10, sex = "2")
        ad(bob, "Bob's", cid = 1, daysAgo = 1, sex = "1").browseNum = 5
        ad(couple, "Couple's", cid = 5, sex = "3")
        ad(ann, "Gone", daysAgo = 30)
        // By default the newest comes first: Couple's from today, Bob's from 1 day ago, Old from
        // 10; Gone, 30 days old, has expired and never shows.
        assertEquals(listOf("Couple's", "Bob's", "Old"), feed())
        // sort_by 2 puts Bob's, with 5 browses, first.
        assertEquals(listOf("Bob's", "Couple's", "Old"), feed("sort_by" to "2"))
        assertEquals(listOf("Bob's"), feed("categoryId" to "1"))
        // ads_by: 1 women, 2 men, 4 couples
        assertEquals(listOf("Couple's", "Old"), feed("ads_by" to "5"))
        // condition1 2 leaves out Old, the 10-day-old ad.
        assertEquals(listOf("Couple's", "Bob's"), feed("condition1" to "2"))
        // Opening Old's detail as me makes condition2 2 leave it out.
        call("getAdsDetail", "id" to old.id.toString())
        assertEquals(listOf("Couple's", "Bob's"), feed("condition2" to "2"))
        // a pinned ad leads in its category
        old.topUntil = state.now() + day
        old.topCids.add(1)
        // Old has cid 2, but its pin in category 1 lists it there, ahead of Bob's.
        assertEquals(listOf("Old", "Bob's"), feed("categoryId" to "1"))
        // the caller's blocks
        call("blockAdsOrUser", "cid" to old.id.toString(), "type" to "1")
        call("blockAdsOrUser", "cid" to couple.id.toString(), "type" to "2")
        assertEquals(listOf("Bob's"), feed())
    }

    @Test
    fun theFeedMeasuresDistanceFromTheCallersLongitudeAndLatitude() {
        val ann = state.createAccount("ann@example.com", "secret1", "Ann")
        ad(ann, "Brooklyn").apply { longitude = "-73.95"; latitude = "40.65" }
        ad(ann, "Boston").apply { longitude = "-71.06"; latitude = "42.36" }
        val here = arrayOf("longitude" to "-74.0", "latitude" to "40.7")
        // Brooklyn lies a few kilometres from (-74.0, 40.7) and Boston about 300 km away, so 50
        // keeps only Brooklyn and 500 keeps both, whether the unit is kilometres or miles.
        assertEquals(listOf("Brooklyn"), feed(*here, "distances" to "50"))
        assertEquals(setOf("Brooklyn", "Boston"), feed(*here, "distances" to "500").toSet())
        // sort_by 3 puts the nearest first, so the order flips when the caller stands near Boston.
        assertEquals(listOf("Brooklyn", "Boston"), feed(*here, "sort_by" to "3"))
        assertEquals(listOf("Boston", "Brooklyn"), feed("longitude" to "-71.0", "latitude" to "42.3", "sort_by" to "3"))
    }

    @Test
    fun postingChecksItsFieldsAndTheCategorysRoom() {
        val post = arrayOf("cid" to "4", "title" to "Walks by the river", "address" to "Brooklyn",
                "content" to "x".repeat(60), "time_long" to (7 * day).toString(), "picture" to "")
        // Each override breaks one field: a 9-letter title, 49 characters of content, 100 seconds
        // of run time, or category 0, while the base post has 18, 60 and 7 days.
        assertEquals(105, code(call("publishAds", *post, "title" to "Too short")))
        assertEquals(105, code(call("publishAds", *post, "content" to "x".repeat(49))))
        assertEquals(105, code(call("publishAds", *post, "time_long" to "100")))
        assertEquals(105, code(call("publishAds", *post, "cid" to "0")))
        repeat(3) { assertEquals(0, code(call("publishAds", *post))) }
        // three live ads a category: the category list says so, a fourth is refused
        val categories = call("getAdsCategory", "page" to "").getAsJsonObject("data").getAsJsonArray("list")
        // Category 4's count reads 0 once three of my ads run in it.
        assertEquals(0, categories.first { it.asJsonObject["id"].asString == "4" }.asJsonObject["count"].asInt)
        assertEquals(106, code(call("publishAds", *post)))
        assertEquals(3, state.adsOf(me.id).size)
        // a token not the caller's is refused
        assertEquals(-2, code(call("publishAds", *post, "token" to "nope")))
    }

    @Test
    fun sharingAnAdCountsAndPaysOnceADay() {
        val ann = state.createAccount("ann@example.com", "secret1", "Ann")
        val hers = ad(ann, "Hers")
        assertEquals(0, code(call("checkShareCardState", "cid" to hers.id.toString())))
        assertEquals(0, code(call("checkShareCardState", "cid" to hers.id.toString())))
        assertEquals(2, hers.shareNum)
        assertEquals(PayApi.SHARE_AD_PAW, me.coins)
        hers.deleted = true
        assertEquals(102, code(call("checkShareCardState", "cid" to hers.id.toString())))
        assertEquals(0, code(call("reportAds", "cid" to ad(ann, "Another").id.toString(), "reason" to "Spam")))
        assertEquals("Spam", state.reports().last().reason)
    }
}
