package com.quaribex.mcatch.ui.ads

/**
 * Takes the camera/storage permission answer of the suspended-account dialog and opens the photo
 * verification: [FreezeAccountAdsConsumer] under the name FreezeAccountAdsDialogClickListener uses.
 */
typealias FreezeAccountPermissionConsumer = FreezeAccountAdsConsumer<Boolean>
