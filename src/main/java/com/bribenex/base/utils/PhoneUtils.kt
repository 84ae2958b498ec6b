/*
 * Reads the installed app's version name for display.
 */
package com.bribenex.base.utils

import android.content.Context
import android.content.pm.PackageManager

object PhoneUtils {

    /**
     * versionName of the installed app, "" when it cannot be read.
     */
    @JvmStatic
    fun getAppVersionName(context: Context): String = try {
        // A null versionName, when the manifest sets none, also gives "".
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
