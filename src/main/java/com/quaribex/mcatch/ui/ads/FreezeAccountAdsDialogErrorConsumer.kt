/*
 * RxJava error consumer that only prints the throwable's stack trace.
 */
package com.quaribex.mcatch.ui.ads

import io.reactivex.functions.Consumer

object FreezeAccountAdsDialogErrorConsumer  : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
