/*
 * Starts the gallery picker or the camera for a result, which returns to the activity under the
 * given request code. When no installed app handles the intent, nothing starts and no result
 * arrives.
 */
package com.quaribex.mcatch.im.util

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

/**
 * Opens the system's picture choosers for the chat room; the answer comes back to the activity's
 * onActivityResult with the request code.
 */
object PictureFileUtil {

    /** Lets the user pick a picture from the gallery. */
    @JvmStatic
    fun openGalleryPic(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        // resolveActivity is null when no app matches; starting the intent anyway would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /** Lets the user take a picture with the camera. */
    @JvmStatic
    fun openGalleryCamera(activity: Activity, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
