/*
 * Reacts to any emitted value by opening VerifyCameraPreviewActivity from the fragment held by the
 * given FreezeAccountAdsAction. The Boolean received is never checked.
 */
package com.quaribex.mcatch.ui.ads

import android.content.Intent
import com.quaribex.mcatch.ui.login.VerifyCameraPreviewActivity
import io.reactivex.functions.Consumer

class FreezeAccountAdsConsumer<T>(private val dialog: FreezeAccountAdsAction) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        dialog.fragment.startActivity(
            Intent(
                dialog.fragment.mActivity,
                VerifyCameraPreviewActivity::class.java
            )
        )
    }
}
