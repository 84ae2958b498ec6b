/*
 * RxJava error consumer that prints the throwable's stack trace and otherwise swallows it.
 */
package com.quaribex.mcatch.ui.chat

import io.reactivex.functions.Consumer

object ChatRoomErrorConsumer1 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
