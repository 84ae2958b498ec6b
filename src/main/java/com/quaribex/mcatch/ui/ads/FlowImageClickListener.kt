package com.quaribex.mcatch.ui.ads

/**
 * The feed's floating "post an ad" button: the press animation, then PostAdsActivity. That is the
 * work of [AdsClickListener], which AdsFragment's split-off listeners hold under this name.
 */
typealias FlowImageClickListener = AdsClickListener
