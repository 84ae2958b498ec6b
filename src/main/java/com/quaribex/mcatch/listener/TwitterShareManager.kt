/*
 * Opens the Twitter tweet composer from an activity with a URL attached, using one shared instance
 * that is created lazily.
 */
package com.quaribex.mcatch.listener

import android.app.Activity

import com.twitter.sdk.android.tweetcomposer.TweetComposer

import java.net.MalformedURLException
import java.net.URL

class TwitterShareManager {
    companion object {
        val instance: TwitterShareManager by lazy { TwitterShareManager() }
        @JvmName("sharedInstance") fun getInstance() = instance
    }

    fun shareTwitter(url: String, activity: Activity) {
        // A string that java.net.URL cannot parse is only logged, so no composer opens and the
        // caller gets no signal.
        try {
            TweetComposer.Builder(activity)
                    .url(URL(url))
                    .show();
        } catch (e: MalformedURLException) {
            e.printStackTrace();
        }
    }

}
