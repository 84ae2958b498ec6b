/*
 * On click, sets the shared CatchCache.isMyVerify flag, then requests camera and storage
 * permissions through RxPermissions bound to the fragment's activity, sending the result to
 * FreezeAccountPermissionConsumer and any error to FreezeAccountAdsDialogErrorConsumer.
 */
package com.quaribex.mcatch.ui.ads

import android.Manifest
import android.view.View

import com.tbruyelle.rxpermissions2.RxPermissions
import com.quaribex.mcatch.Constants.CatchCache

class FreezeAccountAdsDialogClickListener(val fragment: AdsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        CatchCache.isMyVerify = true
        val rxPermissions = RxPermissions(fragment.mActivity)
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(FreezeAccountPermissionConsumer(this), FreezeAccountAdsDialogErrorConsumer)

    }
}
