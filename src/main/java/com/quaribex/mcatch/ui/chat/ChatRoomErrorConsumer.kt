/*
 * Shared RxJava error handler that just prints the stack trace of each received Throwable.
 */
package com.quaribex.mcatch.ui.chat

import io.reactivex.functions.Consumer

object ChatRoomErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
