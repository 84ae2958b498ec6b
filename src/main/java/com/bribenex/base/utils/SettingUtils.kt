/*
 * Opens system settings for this app so the user can change what it is allowed to do.
 */
package com.bribenex.base.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SettingUtils {

    /**
     * Opens the system's details page of this app (where permissions such as location are
     * granted); falls back to the general settings screen.
     */
    @JvmStatic
    fun startSettingActivity(context: Context) {
        // NEW_TASK lets an application or service context start the screen.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no activity for the details intent, startActivity would throw, so the general
        // settings screen opens instead.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
