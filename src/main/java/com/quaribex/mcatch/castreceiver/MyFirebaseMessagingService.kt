/*
 * Handles Firebase Cloud Messaging pushes by logging them: the sender first, then the data map if
 * it is non-empty, then the notification body if present.
 */
package com.quaribex.mcatch.castreceiver

import android.util.Log

import com.bribenex.base.widgets.LogUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaribex.mcatch.widget.login.camera.SquareCameraPreview

/**
 * @Des: FCM推送服务
 */
@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        LogUtils.d("From: " + remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(SquareCameraPreview.TAG, "Message data payload: " + remoteMessage.data)
        }
        // Runs only when the message carries a notification part; a data-only message skips this
        // log.
        remoteMessage.notification?.run {
            Log.d(SquareCameraPreview.TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
        }
    }
}
