/*
 * Pins down how convert turns a BaseResp into a stream. Codes 0 and 1 emit the data, or a
 * BaseNoneResponseResult when the data is null. Code -2 fails with a BaseException and posts a
 * sticky EventConfig of type 6 carrying the message. Other codes fail with their code and an empty
 * message when none was sent, and post nothing.
 */
package com.bribenex.base.rx

import com.bribenex.base.common.EventConfig
import com.bribenex.base.data.protocal.BaseNoneResponseResult
import com.bribenex.base.data.protocal.BaseResp
import com.bribenex.base.ext.convert
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseSubscriberTest {

    private fun <T> answer(code: Int, msg: String?, data: T?) =
            Observable.just(BaseResp(code, msg, data)).convert()

    @Test
    fun codesZeroAndOneAreSuccess() {
        answer(0, null, "a").test().assertValue("a")
        answer(1, "ok", "b").test().assertValue("b")
        // Read through List<Any?> because the emitted value is not a String, whatever the type
        // parameter says.
        val none: Any? = (answer<String>(0, null, null).test().values() as List<Any?>).single()
        assertTrue(none is BaseNoneResponseResult)
    }

    @Test
    fun minusTwoRefusesTheSessionAndTellsTheScreens() {
        // The default EventBus lives for the whole JVM, so a sticky event left by an earlier test
        // could wrongly pass or fail the checks below.
        EventBus.getDefault().removeAllStickyEvents()
        val error = answer(-2, "expired", "x").test().errors().single() as BaseException
        assertEquals(-2, error.msgCode)
        val event = EventBus.getDefault().getStickyEvent(EventConfig::class.java)
        assertEquals(6, event.eventType)
        assertEquals("expired", event.eventObject)
    }

    @Test
    fun otherCodesAreErrorsWithTheirMessage() {
        EventBus.getDefault().removeAllStickyEvents()
        val error = answer(103, null, "x").test().errors().single() as BaseException
        assertEquals(103, error.msgCode)
        assertEquals("", error.errorMsg)
        assertEquals(null, EventBus.getDefault().getStickyEvent(EventConfig::class.java))
    }
}
