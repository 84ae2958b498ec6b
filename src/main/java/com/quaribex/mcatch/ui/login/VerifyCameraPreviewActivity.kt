/*
 * An invisible step between the permission grant and the upload. onCreate launches the camera, and
 * onImageEvent waits for the picture on EventBus and passes its Uri on. onActivityResult closes
 * this step when the camera returns instead. Registering in onCreate and unregistering in
 * onDestroy bracket the whole wait.
 */
package com.quaribex.mcatch.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bribenex.base.common.EventConfig
import com.quaribex.mcatch.Constants.CatchCache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Photo verification of a logged-in user (the suspended-account dialog opens it once the camera
 * permissions are granted): takes the selfie with CameraPreViewActivity (event 47) and hands it to
 * VerifyCameraPreview2Activity, which uploads and submits it and then posts event 15. It shows no
 * screen of its own.
 */
class VerifyCameraPreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Only on a fresh start; after a recreation the camera is not launched again.
        if (savedInstanceState == null) {
            CatchCache.isMyVerify = true
            startActivityForResult(Intent(this, CameraPreViewActivity::class.java).apply {
                // The camera is told to post event 47, the type onImageEvent waits for.
                putExtra("busEvent", 47)
                putExtra("isVerify", true)
            }, REQ_CAMERA)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageEvent(eventConfig: EventConfig) {
        // An event 47 without a Uri is ignored. The Uri goes on as a String extra, and finish
        // keeps Back from returning here.
        if (eventConfig.eventType == 47 && eventConfig.eventObject is Uri) {
            startActivity(Intent(this, VerifyCameraPreview2Activity::class.java).apply {
                putExtra("uri", eventConfig.eventObject.toString())
            })
            finish()
        }
    }

    /** The camera closed without a picture. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picture came first, onImageEvent has already called finish, and isFinishing keeps
        // finish from running twice.
        if (requestCode == REQ_CAMERA && !isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        private const val REQ_CAMERA = 1
    }
}
