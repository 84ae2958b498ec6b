package com.quaribex.mcatch.ui.ads

/**
 * The suspended-account dialog's "verify" action as FreezeAccountAdsConsumer sees it: only its
 * fragment is read. [FreezeAccountAdsDialogClickListener] is that action.
 */
typealias FreezeAccountAdsAction = FreezeAccountAdsDialogClickListener
