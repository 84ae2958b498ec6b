/*
 * Shares a link through the Facebook share dialog using one shared instance that is built lazily.
 * initFacebookShare creates a fresh CallbackManager and a ShareDialog bound to the activity and
 * registers the caller's callback. shareBook then shows the dialog for a URL, and the activity's
 * onActivityResult must be forwarded here so the callback fires.
 */
package com.quaribex.mcatch.listener

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class FacebookShareManager {

    companion object {
        val instance: FacebookShareManager by lazy { FacebookShareManager() }
        /**
         * Java callers reach the singleton through sharedInstance(), and Kotlin callers use
         * instance.
         */
        @JvmName("sharedInstance") fun getInstance() = instance
    }

    private var callbackManager: CallbackManager? = null
    private var shareDialog: ShareDialog? = null

    fun initFacebookShare(activity: Activity, callback: FacebookCallback<Sharer.Result>) {
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(activity)
        shareDialog?.registerCallback(callbackManager, callback)

    }

    fun shareBook(url: String) {
        // If link content cannot be shown, or init has not run and shareDialog is null, nothing
        // happens and no callback fires.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build()
            shareDialog?.show(content)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

}
