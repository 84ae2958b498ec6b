/*
 * Click listener whose onClick does nothing for any view.
 */
package com.quaribex.mcatch.ui.ads

import android.view.View

object FreezeAccountAdsDialogCancelListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
