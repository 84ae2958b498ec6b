/*
 * Rating action for the evaluation popup. It clears isFirstRoom, then tries a market URI and falls
 * back to the Google Play web page. A toast is shown when no installed activity resolves either
 * one.
 */
package com.quaribex.mcatch.ui.chat

import android.content.Intent
import android.net.Uri
import com.bribenex.base.utils.SPUtil
import com.bribenex.base.utils.ToastUtils

/**
 * 去评价反馈
 *
 */

class EvaluateMarketAction(
    private val factory: EvaluatePopWindowFactory
) : () -> Unit {

    override fun invoke() {
        SPUtil.putBoolean("isFirstRoom", false)
        val marketIntent = Intent("android.intent.action.VIEW")
        marketIntent.data = Uri.parse("market://details?id=com.mixy.personals")
        // resolveActivity returns null when no installed app handles the intent, so checking first
        // keeps startActivity from throwing ActivityNotFoundException.
        if (marketIntent.resolveActivity(factory.activity.packageManager) != null) {
            factory.activity.startActivity(marketIntent)
        } else {
            marketIntent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.mixy.personals")
            if (marketIntent.resolveActivity(factory.activity.packageManager) != null) {
                factory.activity.startActivity(marketIntent)
            } else {
                ToastUtils.showToast("You don't have an app market installed, not even a browser!")
            }
        }
    }
}
