/*
 * Turns a successful tweet-composer upload broadcast into a sticky EventBus event carrying the
 * tweet id.
 */
package com.quaribex.mcatch.castreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.bribenex.base.common.EventConfig

import org.greenrobot.eventbus.EventBus

class TwitterShareReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" == intent.action) {
            val tweetId = intent.extras?.getLong("EXTRA_TWEET_ID") ?: 0
            // Sticky, so a subscriber that registers later still gets it; tweetId is 0 when the
            // extras or the id are absent.
            EventBus.getDefault().postSticky(EventConfig(10, tweetId))
        } else {
            val retryIntent = intent.extras?.getParcelable<Intent>("EXTRA_RETRY_INTENT")
        }
    }
}
