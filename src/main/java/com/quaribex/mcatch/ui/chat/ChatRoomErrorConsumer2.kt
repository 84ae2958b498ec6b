/*
 * Prints the stack trace of any error passed in; nothing is rethrown or reported.
 */
package com.quaribex.mcatch.ui.chat

import io.reactivex.functions.Consumer

object ChatRoomErrorConsumer2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
